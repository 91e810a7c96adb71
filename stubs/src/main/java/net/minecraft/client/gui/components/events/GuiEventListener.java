// Stand-in for Minecraft 1.20.1's GuiEventListener (not the real game): mouse, key and focus input of a screen or widget.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; } // mouseClicked
    default boolean m_6348_(double mouseX, double mouseY, int button) { return false; } // mouseReleased
    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; } // mouseDragged
    default boolean m_6050_(double mouseX, double mouseY, double delta) { return false; } // mouseScrolled
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; } // keyPressed
    default boolean charTyped(char c, int modifiers) { return false; }
    default boolean m_5953_(double mouseX, double mouseY) { return false; } // isMouseOver
    /**
     * Focus is never kept here; the game's interface leaves setFocused and isFocused abstract.
     */
    default void m_93692_(boolean focused) { } // setFocused
    default boolean m_93696_() { return false; } // isFocused
}
