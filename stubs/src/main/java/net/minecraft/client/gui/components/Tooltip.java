// Stand-in for Minecraft 1.20.1's Tooltip (not the real game): the text shown while a widget is hovered.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Tooltip {
    private final Component message;

    private Tooltip(Component message) { this.message = message; }

    public static Tooltip m_257550_(Component message) { return new Tooltip(message); } // create

    public Component message() { return message; }
}
