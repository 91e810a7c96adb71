// Stand-in for Minecraft 1.20.1's ChatFormatting (not the real game): text colours and styles (colours are plain RGB).
package net.minecraft;

public enum ChatFormatting {
    /**
     * The game's red is 0xFF5555 and green 0x55FF55; these are plain RGB.
     */
    RED(0xFF0000),
    GREEN(0x00FF00),
    WHITE(0xFFFFFF),
    ITALIC(null);

    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }

    public boolean isColor() { return color != null; }
    // RGB colour, or null for a style such as ITALIC.
    public Integer getColor() { return color; }
}
