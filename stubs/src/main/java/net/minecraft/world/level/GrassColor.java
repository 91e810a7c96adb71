// Stand-in for Minecraft 1.20.1's GrassColor (not the real game): one plain grass green for any climate.
package net.minecraft.world.level;

public class GrassColor {
    /**
     * Climate is ignored; the game reads a colour map.
     */
    public static int m_46415_(double temperature, double downfall) { return 0x79C05A; } // get
}
