package com.example.examplemod;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Infected variant of a log or other axis-rotated block. */
public class InfectedRotatedPillarBlock extends RotatedPillarBlock {
    /**
     * Set once at construction; the axis property of the original is copied across by
     * InfectedBlockHelper.getMatchingState.
     */
    private final Block originalBlock;

    public InfectedRotatedPillarBlock(BlockBehaviour.Properties properties, Block originalBlock) {
        super(properties);
        this.originalBlock = originalBlock;
    }

    /** The vanilla block this one is the infected variant of. */
    public Block getOriginalBlock() {
        return originalBlock;
    }
}
