// Stand-in for Minecraft 1.20.1's AbstractWidget (not the real game): a rectangle with a label that takes clicks and focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    private int x;
    private int y;
    protected int f_93618_; // width
    protected int f_93619_; // height
    private Component message;
    private Tooltip tooltip;
    private boolean focused;
    protected boolean f_93622_; // isHovered
    public boolean f_93623_ = true; // active
    public boolean f_93624_ = true; // visible

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() { return x; } // getX
    public int m_252907_() { return y; } // getY
    public void m_252865_(int x) { this.x = x; } // setX
    public void m_253211_(int y) { this.y = y; } // setY
    public int m_5711_() { return f_93618_; } // getWidth
    public int m_93694_() { return f_93619_; } // getHeight
    public void m_93674_(int width) { this.f_93618_ = width; } // setWidth
    public Component m_6035_() { return message; } // getMessage
    public void m_93666_(Component message) { this.message = message; } // setMessage
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; } // setTooltip
    public Tooltip getTooltip() { return tooltip; }
    public boolean m_198029_() { return f_93622_; } // isHovered
    public boolean m_274382_() { return f_93622_ || focused; } // isHoveredOrFocused
    @Override public boolean m_93696_() { return focused; }
    @Override public void m_93692_(boolean focused) { this.focused = focused; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) {
            return;
        }
        f_93622_ = mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
        // No tooltip is ever shown, unlike the game's widget; a tooltip that is set is only
        // stored.
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick); // renderWidget

    protected abstract void m_168797_(NarrationElementOutput output); // updateWidgetNarration

    protected void m_168802_(NarrationElementOutput output) { // defaultButtonNarrationText
        // Adds only the message text, with none of the game's usage hints for a focused or hovered
        // widget.
        output.parts.add(message.getString());
    }

    public void m_5716_(double mouseX, double mouseY) { // onClick
    }

    protected void onDrag(double mouseX, double mouseY) {
    }

    protected boolean inBounds(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && inBounds(mouseX, mouseY);
    }

    // A left click inside an active, visible widget is its onClick.
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (f_93623_ && f_93624_ && button == 0 && inBounds(mouseX, mouseY)) {
            // No click sound plays here, unlike the game's widget.
            m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (f_93623_ && f_93624_ && button == 0) {
            onDrag(mouseX, mouseY);
            return true;
        }
        return false;
    }

    // Plain widget look: a bordered box with the label centred; greyed when inactive.
    protected void renderBox(GuiGraphics graphics) {
        int border = !f_93623_ ? 0xFF2A2A2A : m_274382_() ? 0xFFFFFFFF : 0xFF000000;
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, border);
        graphics.m_280509_(x + 1, y + 1, x + f_93618_ - 1, y + f_93619_ - 1, f_93623_ ? 0xFF6F6F6F : 0xFF3A3A3A);
    }

    // The label is cut at the widget's edges (the game scrolls a label that does not fit).
    protected void renderLabel(GuiGraphics graphics) {
        graphics.m_280588_(x + 2, y, x + f_93618_ - 2, y + f_93619_);
        int width = graphics.font().m_92852_(message);
        int center = width > f_93618_ - 4 ? x + 2 + width / 2 : x + f_93618_ / 2;
        graphics.m_280653_(graphics.font(), message, center, y + (f_93619_ - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
        graphics.m_280618_();
    }
}
