// Stand-in for Minecraft 1.20.1's BiomeColors (not the real game): the stand-in has no biome climates, so one colour each.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.GrassColor;

public class BiomeColors {
    public static int m_108793_(BlockAndTintGetter level, BlockPos pos) { return GrassColor.m_46415_(0.5, 1.0); } // getAverageGrassColor
    public static int m_108804_(BlockAndTintGetter level, BlockPos pos) { return FoliageColor.m_46113_(); } // getAverageFoliageColor
    public static int m_108811_(BlockAndTintGetter level, BlockPos pos) { return 0x3F76E4; } // getAverageWaterColor
}
