// Stand-in for Minecraft 1.20.1's GuiGraphics (not the real game): draws fills, text and textures into a BufferedImage with Java2D; keeps the text drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final Deque<Shape> clips = new ArrayDeque<>();
    // Every string drawn, in order (a shadowed one twice), so a frame's text can be read back.
    public final List<String> texts = new ArrayList<>();

    // Draws in GUI coordinates onto an image `scale` times the GUI size.
    public GuiGraphics(Minecraft minecraft, BufferedImage image, int scale) {
        this.minecraft = minecraft;
        this.g = image.createGraphics();
        g.scale(scale, scale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public Font font() { return minecraft.f_91062_; }
    public PoseStack m_280168_() { return pose; } // pose
    /**
     * Only the pose's translation is applied, rounded to whole pixels; the game applies its full
     * matrix, scale included.
     */
    private int tx() { return Math.round(pose.translation()[0]); }
    private int ty() { return Math.round(pose.translation()[1]); }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) { // fill
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2) + tx(), Math.min(y1, y2) + ty(), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280588_(int x1, int y1, int x2, int y2) { // enableScissor
        clips.push(g.getClip() == null ? new Rectangle(-100000, -100000, 200000, 200000) : g.getClip());
        g.clipRect(x1 + tx(), y1 + ty(), x2 - x1, y2 - y1);
    }

    public void m_280618_() { // disableScissor
        // With no open scissor this clears the clip; the game throws on a scissor stack underflow.
        g.setClip(clips.isEmpty() ? null : clips.pop());
    }

    // Text colours without alpha are drawn opaque, as the game does.
    private int text(Font font, String text, int x, int y, int color) {
        texts.add(text);
        g.setFont(font.awt);
        g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        g.drawString(text, x + tx(), y + ty() + 8);
        return x + font.m_92895_(text);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) { return text(font, text, x, y, color); } // drawString
    public int m_280430_(Font font, Component text, int x, int y, int color) { return text(font, text.getString(), x, y, color); } // drawString
    public int m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) { return text(font, text.text(), x, y, color); } // drawString
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { // drawString
        if (shadow) {
            text(font, text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        }
        return text(font, text, x, y, color);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); } // drawString
    public void m_280137_(Font font, String text, int x, int y, int color) { text(font, text, x - font.m_92895_(text) / 2, y, color); } // drawCenteredString
    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); } // drawCenteredString

    // blit: a (u, v, w, h) region of a texture of size texW x texH, drawn at (x, y); missing textures draw nothing.
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        m_280411_(texture, x, y, w, h, u, v, w, h, texW, texH);
    }

    // blit: the (u, v, uw, vh) region scaled into a w x h rectangle at (x, y).
    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v, int uw, int vh, int texW, int texH) {
        BufferedImage image = minecraft.m_91097_().image(texture);
        // The game draws its missing-texture pattern instead of nothing.
        if (image == null) {
            return;
        }
        double sx = image.getWidth() / (double) texW, sy = image.getHeight() / (double) texH;
        int u0 = (int) (u * sx), v0 = (int) (v * sy), u1 = (int) ((u + uw) * sx), v1 = (int) ((v + vh) * sy);
        g.drawImage(image, x + tx(), y + ty(), x + tx() + w, y + ty() + h, u0, v0, u1, v1, null);
    }
}
