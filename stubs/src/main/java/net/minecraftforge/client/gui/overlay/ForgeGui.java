// Stand-in for Forge 47's ForgeGui (not the real Forge): the HUD that draws the registered overlays in order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.GuiGraphics;

import java.util.ArrayList;
import java.util.List;

public class ForgeGui {
    public record NamedGuiOverlay(String id, IGuiOverlay overlay) {
    }

    private final List<NamedGuiOverlay> overlays = new ArrayList<>();

    public List<NamedGuiOverlay> overlays() { return overlays; }

    public void render(GuiGraphics graphics, float partialTick, int width, int height) {
        for (NamedGuiOverlay named : overlays) {
            named.overlay().render(this, graphics, partialTick, width, height);
        }
    }
}
