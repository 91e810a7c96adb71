// Stand-in for Minecraft 1.20.1's ItemInHandRenderer (not the real game): draws held items; the stand-in has no item models.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
