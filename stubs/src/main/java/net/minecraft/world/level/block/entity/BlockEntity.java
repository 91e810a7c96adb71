// Stand-in for Minecraft 1.20.1's BlockEntity (not the real one): extra state kept at a block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockPos pos;

    /**
     * The state is dropped here, while the game's block entity keeps it.
     */
    protected BlockEntity(BlockPos pos, BlockState state) { this.pos = pos; }

    public BlockPos m_58899_() { return pos; } // getBlockPos
}
