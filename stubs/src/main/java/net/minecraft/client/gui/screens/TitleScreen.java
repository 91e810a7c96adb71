// Stand-in for Minecraft 1.20.1's TitleScreen (not the real game): the main menu over the turning panorama.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.CubeMap;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class TitleScreen extends Screen {
    private PanoramaRenderer panorama = new PanoramaRenderer(new CubeMap(new ResourceLocation("minecraft", "textures/gui/title/background/panorama")));

    public TitleScreen() {
        super(Component.m_237113_("Minecraft"));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        panorama.m_110003_(partialTick, 1.0F);
        // Draws the title as plain text, where the game draws its logo image, splash and buttons.
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 40, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
