/*
 * Makes a door that opens or closes one second after redstone power arrives instead of at once.
 * When either half sees a change in power, the new power flag is written to both halves. On a rise
 * from unpowered to powered, a creak plays and a tick is scheduled on the lower half. That tick
 * flips the open state of the lower half, copies it to the upper half, and plays the open or close
 * sound. Losing power only clears the stored flag, so each new rise toggles the door once.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class RustyIronDoorBlock extends DoorBlock {

    public RustyIronDoorBlock(BlockBehaviour.Properties properties) {
        super(properties, BlockSetType.f_271132_);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (!level.f_46443_) {
            DoubleBlockHalf half = state.m_61143_(f_52730_);

            // A signal at this block or at the other half counts, so the door reads the same power
            // whichever half is updated; the other half is up from the lower half and down from
            // the upper.
            boolean currentPower = level.m_276867_(pos) || level.m_276867_(pos.m_121945_(half == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN));
            boolean oldPower = state.m_61143_(f_52729_);

            // Neighbour updates that leave the power unchanged do nothing, so the door is not
            // rescheduled again and again.
            if (currentPower != oldPower) {

                level.m_7731_(pos, state.m_61124_(f_52729_, currentPower), 2);

                BlockPos otherHalf = half == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
                BlockState otherState = level.m_8055_(otherHalf);
                // The other half is written only if it is still this door, so a missing or
                // replaced half is left alone.
                if (otherState.m_60713_(this)) {
                    level.m_7731_(otherHalf, otherState.m_61124_(f_52729_, currentPower), 2);
                }

                if (currentPower && !oldPower) {

                    // The tick goes on the lower half because the tick handler ignores upper
                    // halves.
                    BlockPos lowerPos = half == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();

                    // The door toggles one second after being powered
                    level.m_186460_(lowerPos, this, 20);

                    // The random value is scaled by 0.1 and offset by 0.9, so a value from 0 to 1
                    // gives a pitch from 0.9 to 1.0.
                    level.m_5594_(null, lowerPos, ExampleMod.RUSTY_DOOR_CREAK.get(), SoundSource.BLOCKS, 1.0F, level.f_46441_.m_188501_() * 0.1F + 0.9F);
                }
            }
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        DoubleBlockHalf half = state.m_61143_(f_52730_);
        // Only the lower half drives the toggle, so the door flips once rather than twice.
        if (half == DoubleBlockHalf.UPPER) {

            return;
        }

        boolean open = !state.m_61143_(f_52727_);
        level.m_7731_(pos, state.m_61124_(f_52727_, open), 2);

        BlockPos otherHalf = pos.m_7494_();
        BlockState otherState = level.m_8055_(otherHalf);
        if (otherState.m_60713_(this)) {
            level.m_7731_(otherHalf, otherState.m_61124_(f_52727_, open), 2);
        }

        // The sound follows the new state: an opening sound when the door is now open, a closing
        // sound otherwise.
        level.m_5594_(null, pos, open ? SoundEvents.f_12056_ : SoundEvents.f_12055_, SoundSource.BLOCKS, 1.0F, level.f_46441_.m_188501_() * 0.1F + 0.9F);
    }
}
