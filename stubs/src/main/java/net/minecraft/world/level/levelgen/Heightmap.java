// Stand-in for Minecraft 1.20.1's Heightmap (not the real one): the heightmap kinds (all read the highest non-air block here).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}
