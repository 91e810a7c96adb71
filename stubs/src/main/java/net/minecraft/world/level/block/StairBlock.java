// Stand-in for Minecraft 1.20.1's StairBlock (not the real game): a plain block for now.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * There is no facing, half or shape state, unlike the game's stairs.
 */
public class StairBlock extends Block {
    // Forge's constructor: the base block's state, read lazily (unused by the stand-in).
    public StairBlock(Supplier<BlockState> baseState, BlockBehaviour.Properties properties) {
        super(properties);
    }
}
