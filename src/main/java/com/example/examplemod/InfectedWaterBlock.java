/*
 * Infected water as a liquid block that queues its surroundings in InfectedWaterSpreadQueue each
 * time it is placed, so the infection keeps spreading.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

/** The infected water block: once placed, its neighbours are queued for the spread. */
public class InfectedWaterBlock extends LiquidBlock {

    public InfectedWaterBlock(Supplier<? extends FlowingFluid> fluid, BlockBehaviour.Properties properties) {
        super(fluid, properties);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // Runs after the parent's placement logic, so the spread is scheduled from a block that is
        // already in the level.
        InfectedWaterSpreadQueue.scheduleAround(level, pos);
    }
}
