// Stand-in for Minecraft 1.20.1's Font (not the real game): text measured and wrapped with a Java2D font.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Widths come from a Java2D sans-serif font, not the game's glyphs, so measured and wrapped sizes
 * differ from the game's.
 */
public class Font {
    public final int f_92710_ = 9; // lineHeight
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics;

    public Font() {
        metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awt);
    }

    public int m_92895_(String text) { return metrics.stringWidth(text); } // width
    public int m_92852_(Component text) { return m_92895_(text.getString()); } // width

    // split: word-wrapped lines no wider than maxWidth
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // The component's styles are dropped here; each line keeps only plain text.
        for (String word : text.getString().split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && m_92895_(next) > maxWidth) {
                lines.add(FormattedCharSequence.of(line.toString()));
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(next);
            }
        }
        lines.add(FormattedCharSequence.of(line.toString()));
        return lines;
    }
}
