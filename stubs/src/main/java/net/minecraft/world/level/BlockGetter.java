// Stand-in for Minecraft 1.20.1's BlockGetter (not the real one): reads blocks, fluids and block entities.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos); // getBlockState
    FluidState m_6425_(BlockPos pos); // getFluidState
    BlockEntity m_7702_(BlockPos pos); // getBlockEntity
    BlockHitResult m_45547_(ClipContext context); // clip
}
