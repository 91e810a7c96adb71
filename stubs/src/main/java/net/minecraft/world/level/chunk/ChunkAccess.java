// Stand-in for Minecraft 1.20.1's ChunkAccess (not the real one): a chunk of a level (a view; blocks live in the level).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public abstract class ChunkAccess {
    protected final ChunkPos f_187604_; // chunkPos

    protected ChunkAccess(ChunkPos pos) { f_187604_ = pos; }

    public ChunkPos m_7697_() { return f_187604_; } // getPos
}
