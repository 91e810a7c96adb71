// Stand-in for Minecraft 1.20.1's DimensionType (not the real one): the dimension flags the mod reads.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_63857_) { // ultraWarm: water evaporates when placed
}
