// Stand-in for Minecraft 1.20.1's LeavesBlock (not the real game): a leaves block (its foliage is biome-coloured).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * There is no distance or persistent state, so these leaves never decay, unlike the game's.
 */
public class LeavesBlock extends Block {
    public LeavesBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
