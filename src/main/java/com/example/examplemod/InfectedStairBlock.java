package com.example.examplemod;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Infected variant of a stair; base-block behaviour goes to the original stair. */
public class InfectedStairBlock extends StairBlock {
    private final Block originalBlock;

    public InfectedStairBlock(BlockBehaviour.Properties properties, Block originalBlock) {
        // The method reference fails at once if originalBlock is null, but the base state is read
        // only when StairBlock asks for it.
        super(originalBlock::m_49966_, properties);
        this.originalBlock = originalBlock;
    }

    /** The vanilla block this one is the infected variant of. */
    public Block getOriginalBlock() {
        return originalBlock;
    }
}
