// Stand-in for Minecraft 1.20.1's LevelReader (not the real one): biomes, heights, sky, chunks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockAndTintGetter {
    Holder<Biome> m_204166_(BlockPos pos); // getBiome
    boolean m_5776_(); // isClientSide
    DimensionType m_6042_(); // dimensionType
    int m_5736_(); // getSeaLevel
    int m_6924_(Heightmap.Types type, int x, int z); // getHeight
    boolean m_45527_(BlockPos pos); // canSeeSky
    boolean m_7232_(int chunkX, int chunkZ); // hasChunk
    ChunkAccess m_6522_(int chunkX, int chunkZ, ChunkStatus status, boolean load); // getChunk
    default boolean m_46805_(BlockPos pos) { return m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); } // isLoaded
}
