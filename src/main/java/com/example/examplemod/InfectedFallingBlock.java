package com.example.examplemod;

import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Infected variant of sand or gravel: falls like its original. */
public class InfectedFallingBlock extends FallingBlock {

    /**
     * Unlike the other infected blocks, it keeps no reference to its original.
     */
    public InfectedFallingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
