package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Infected water is the mod's fluid (source or flowing), or the water of a waterlogged block
 * whose position is marked in InfectedWaterloggedData.
 */
public final class InfectedFluidHelper {
    private InfectedFluidHelper() {
    }

    public static boolean isInfectedWater(FluidState fs) {
        // Either the source or the flowing form counts as infected.
        return fs.m_192917_(ExampleMod.INFECTED_WATER.get()) || fs.m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get());
    }

    /** A block holding water: WATERLOGGED set, water in a non-water block (kelp), or the water block itself. */
    public static boolean isWaterlogged(BlockState state) {
        // Blocks with a WATERLOGGED property answer by it alone, whatever their fluid state says.
        if (state.m_61138_(BlockStateProperties.f_61362_)) {
            return state.m_61143_(BlockStateProperties.f_61362_);
        }
        // Only vanilla source water matches, so flowing water and the mod's own fluid do not
        // count.
        return state.m_60819_().m_192917_(Fluids.f_76193_);
    }

    /** A vanilla-waterlogged block can turn infected while its position is not marked yet. */
    public static boolean canConvertVanillaWaterlogged(ServerLevel level, BlockPos pos, BlockState state) {
        return isWaterlogged(state) && !InfectedWaterloggedData.isMarked(level, pos);
    }

    /**
     * Marks the waterlogged block as holding the given infected water, gives it a fluid tick and
     * lets the spread continue from it. False when nothing changed.
     */
    public static boolean tryPlaceInfectedWaterlogged(ServerLevel level, BlockPos pos, BlockState state, FluidState fluid) {
        // The fluid check comes first, so a non-infected fluid never touches the saved marks.
        if (!isInfectedWater(fluid) || !canConvertVanillaWaterlogged(level, pos, state)) {
            return false;
        }
        // Marked first so that the fluid tick and the queued neighbours find the position already
        // marked.
        InfectedWaterloggedData.set(level, pos, true);
        InfectedWaterloggedData.scheduleFluidTick(level, pos);
        InfectedWaterSpreadQueue.scheduleAround(level, pos);
        return true;
    }

    /** Feet or eyes in infected water. */
    public static boolean isInInfectedWater(LivingEntity entity) {
        // Two blocks are checked, at the feet and at eye height; for a short entity they can be
        // the same block.
        return isInfectedWaterAt(entity.m_9236_(), entity.m_20183_()) || eyeInInfectedWater(entity);
    }

    public static boolean isEyeInInfectedWater(Zombie zombie) {
        return eyeInInfectedWater(zombie);
    }

    private static boolean eyeInInfectedWater(Entity entity) {
        // The eye height is floored to a block, the same way as the entity's own position.
        return isInfectedWaterAt(entity.m_9236_(), BlockPos.m_274561_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_()));
    }

    private static boolean isInfectedWaterAt(Level level, BlockPos pos) {
        // A mark counts only while its block still holds water, so a mark left after the block
        // drains or breaks has no effect.
        return isInfectedWater(level.m_6425_(pos))
                || (InfectedWaterloggedData.isMarked(level, pos) && isWaterlogged(level.m_8055_(pos)));
    }
}
