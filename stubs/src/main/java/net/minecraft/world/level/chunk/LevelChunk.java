// Stand-in for Minecraft 1.20.1's LevelChunk (not the real one): a view of a level's 16x16 column.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) { super(pos); this.level = level; }

    /** The block entities in this chunk, by position. */
    public Map<BlockPos, BlockEntity> m_62954_() {
        // Builds a new copy on each call, not the chunk's live map.
        Map<BlockPos, BlockEntity> out = new LinkedHashMap<>();
        level.blockEntities().forEach((p, be) -> { if (new ChunkPos(p).equals(f_187604_)) out.put(p, be); });
        return out;
    }
}
