// Stand-in for Minecraft 1.20.1's PauseScreen (not the real game): the in-game menu.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    /**
     * showMenu is ignored; the game shows no menu buttons when it is false.
     */
    public PauseScreen(boolean showMenu) {
        super(Component.m_237113_("Game Menu"));
    }
}
