// Stand-in for Minecraft 1.20.1's EditBox (not the real game): a one-line text field; typing goes in at the cursor when focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import java.util.function.Consumer;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int cursor;
    private Consumer<String> responder;
    private Component hint;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String value) { // setValue
        this.value = value;
        this.cursor = value.length();
        changed();
    }

    public String m_94155_() { return value; } // getValue
    public int m_94207_() { return cursor; } // getCursorPosition
    public void m_94196_(int pos) { cursor = Math.max(0, Math.min(value.length(), pos)); } // moveCursorTo
    public void m_94151_(Consumer<String> responder) { this.responder = responder; } // setResponder
    /**
     * Does nothing here; the box always draws its border.
     */
    public void m_94182_(boolean bordered) { } // setBordered
    public void m_257771_(Component hint) { this.hint = hint; } // setHint
    public void m_94202_(int color) { this.textColor = color; } // setTextColor
    /**
     * Does nothing here, and no cursor is drawn.
     */
    public void m_94120_() { } // tick (cursor blink)

    private void changed() {
        if (responder != null) {
            responder.accept(value);
        }
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // The cursor always goes to the end, unlike the game, which places it at the clicked
        // character.
        cursor = value.length();
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!m_93696_() || !f_93623_ || c < ' ') {
            return false;
        }
        // There is no length limit or filter here, unlike the game's box (maximum 32 characters by
        // default).
        value = value.substring(0, cursor) + c + value.substring(cursor);
        cursor++;
        changed();
        return true;
    }

    // Backspace, delete, left, right, home, end.
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_93696_() || !f_93623_) {
            return false;
        }
        // There are no selection or control shortcuts here (copy, paste, cut, select all), unlike
        // the game's box.
        switch (keyCode) {
            case 259 -> {
                if (cursor > 0) {
                    value = value.substring(0, cursor - 1) + value.substring(cursor);
                    cursor--;
                    changed();
                }
            }
            case 261 -> {
                if (cursor < value.length()) {
                    value = value.substring(0, cursor) + value.substring(cursor + 1);
                    changed();
                }
            }
            case 263 -> m_94196_(cursor - 1);
            case 262 -> m_94196_(cursor + 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        graphics.m_280509_(x - 1, y - 1, x + m_5711_() + 1, y + m_93694_() + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + m_5711_(), y + m_93694_(), 0xFF000000);
        if (value.isEmpty() && hint != null) {
            graphics.m_280430_(font, hint, x + 4, y + (m_93694_() - 8) / 2, 0x707070);
        } else {
            graphics.m_280488_(font, value, x + 4, y + (m_93694_() - 8) / 2, textColor);
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        output.parts.add(value);
    }
}
