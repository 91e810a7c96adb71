package com.example.examplemod;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A wet sponge soaked with infected water; carrying it counts as carrying an infected item. */
public class WetInfectedSpongeBlock extends Block {

    /**
     * Only the given properties; the block adds no behaviour of its own.
     */
    public WetInfectedSpongeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
