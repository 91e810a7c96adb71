// Stand-in for Minecraft 1.20.1's FoliageColor (not the real game): plain fixed leaf colours.
package net.minecraft.world.level;

public class FoliageColor {
    public static int m_46106_() { return 0x619961; } // fixed colour of one leaf kind
    public static int m_46112_() { return 0x80A755; } // fixed colour of another leaf kind
    public static int m_46113_() { return 0x48B518; } // default foliage
}
