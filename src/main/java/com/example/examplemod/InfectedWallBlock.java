package com.example.examplemod;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Infected variant of a wall. */
public class InfectedWallBlock extends WallBlock {
    /**
     * Set once at construction and never changed; wall connections come from WallBlock itself.
     */
    private final Block originalBlock;

    public InfectedWallBlock(BlockBehaviour.Properties properties, Block originalBlock) {
        super(properties);
        this.originalBlock = originalBlock;
    }

    /** The vanilla block this one is the infected variant of. */
    public Block getOriginalBlock() {
        return originalBlock;
    }
}
