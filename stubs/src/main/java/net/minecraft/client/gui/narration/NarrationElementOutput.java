// Stand-in for Minecraft 1.20.1's NarrationElementOutput (not the real game): collects narrated text.
package net.minecraft.client.gui.narration;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain list here; the game's is an interface.
 */
public class NarrationElementOutput {
    public final List<String> parts = new ArrayList<>();
}
