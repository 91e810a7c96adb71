// Stand-in for Minecraft 1.20.1's FormattedCharSequence (not the real game): one laid-out line of text.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();

    static FormattedCharSequence of(String text) { return () -> text; }
}
