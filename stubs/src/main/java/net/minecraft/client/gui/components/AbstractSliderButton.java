// Stand-in for Minecraft 1.20.1's AbstractSliderButton (not the real game): a 0..1 value set from where it is clicked or dragged.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_; // value

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_(); // updateMessage

    protected abstract void m_5697_(); // applyValue

    // The handle is 8 wide: the value runs from the left edge + 4 to the right edge - 4.
    private void setValueFromMouse(double mouseX) {
        double next = Math.max(0.0, Math.min(1.0, (mouseX - (m_252754_() + 4)) / (m_5711_() - 8)));
        if (next != f_93577_) {
            f_93577_ = next;
            m_5697_();
        }
        m_5695_();
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void onDrag(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBox(graphics);
        int handle = m_252754_() + (int) (f_93577_ * (m_5711_() - 8));
        graphics.m_280509_(handle, m_252907_(), handle + 8, m_252907_() + m_93694_(), f_93623_ ? 0xFFC0C0C0 : 0xFF606060);
        renderLabel(graphics);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
