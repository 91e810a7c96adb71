package com.example.examplemod;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Infected variant of a slab. */
public class InfectedSlabBlock extends SlabBlock {
    /**
     * Set once at construction and never changed; slab shape and type come from SlabBlock itself.
     */
    private final Block originalBlock;

    public InfectedSlabBlock(BlockBehaviour.Properties properties, Block originalBlock) {
        super(properties);
        this.originalBlock = originalBlock;
    }

    /** The vanilla block this one is the infected variant of. */
    public Block getOriginalBlock() {
        return originalBlock;
    }
}
