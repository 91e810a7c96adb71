package com.example.examplemod;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Infected variant of a fence. */
public class InfectedFenceBlock extends FenceBlock {
    /**
     * Set once at construction and never changed; the fence's own behaviour comes only from the
     * given properties.
     */
    private final Block originalBlock;

    public InfectedFenceBlock(BlockBehaviour.Properties properties, Block originalBlock) {
        super(properties);
        this.originalBlock = originalBlock;
    }

    /** The vanilla block this one is the infected variant of. */
    public Block getOriginalBlock() {
        return originalBlock;
    }
}
