// Stand-in for Minecraft 1.20.1's NarratableEntry (not the real game): marks what the narrator may read.
package net.minecraft.client.gui.narration;

/**
 * Empty here; the game's interface requires narration methods.
 */
public interface NarratableEntry {
}
