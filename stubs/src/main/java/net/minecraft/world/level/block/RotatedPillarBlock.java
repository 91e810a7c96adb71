// Stand-in for Minecraft 1.20.1's RotatedPillarBlock (not the real game): a plain block for now.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * There is no axis property, unlike the game's pillar, which turns with the clicked face.
 */
public class RotatedPillarBlock extends Block {
    public RotatedPillarBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
