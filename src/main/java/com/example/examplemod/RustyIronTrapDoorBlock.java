/*
 * Makes a single-block trapdoor with the same delayed redstone toggle as the rusty door. A
 * neighbour update that changes the power stores the new flag, and a rise to powered plays a creak
 * and schedules a tick one second later. The tick flips the open state and plays a matching sound.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public class RustyIronTrapDoorBlock extends TrapDoorBlock {

    public RustyIronTrapDoorBlock(BlockBehaviour.Properties properties) {
        super(properties, BlockSetType.f_271132_);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (!level.f_46443_) {
            // There is no second half, so only power at this block's own position is read.
            boolean currentPower = level.m_276867_(pos);
            boolean oldPower = state.m_61143_(f_57516_);

            if (currentPower != oldPower) {
                level.m_7731_(pos, state.m_61124_(f_57516_, currentPower), 2);

                // Only a rise to powered schedules the toggle; a loss of power just updates the
                // stored flag.
                if (currentPower && !oldPower) {

                    // The trapdoor toggles one second after being powered
                    level.m_186460_(pos, this, 20);
                    level.m_5594_(null, pos, ExampleMod.RUSTY_DOOR_CREAK.get(), SoundSource.BLOCKS, 1.0F, level.f_46441_.m_188501_() * 0.1F + 0.9F);
                }
            }
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The tick flips the current state, so a closed trapdoor opens and an open one closes.
        boolean open = !state.m_61143_(f_57514_);
        level.m_7731_(pos, state.m_61124_(f_57514_, open), 2);
        level.m_5594_(null, pos, open ? SoundEvents.f_12012_ : SoundEvents.f_12011_, SoundSource.BLOCKS, 1.0F, level.f_46441_.m_188501_() * 0.1F + 0.9F);
    }
}
