package com.example.examplemod;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Maps block states between infected blocks and their originals, keeping shared properties. */
public final class InfectedBlockHelper {
    private InfectedBlockHelper() {
    }

    /** The original block's state for an infected state; any other state is returned as it is. */
    public static BlockState getVanillaState(BlockState state) {
        // Blocks missing from the map, the originals among them, give null and come back
        // unchanged.
        Block original = ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.get(state.m_60734_());
        return original == null ? state : getMatchingState(state, original);
    }

    /** The block's default state with every property it shares with the source copied over. */
    public static BlockState getMatchingState(BlockState source, Block block) {
        BlockState result = block.m_49966_();
        // Properties the target lacks are dropped, and those the source lacks keep the target's
        // defaults; for example, an infected log's axis carries over to the log.
        for (Property<?> prop : source.m_61147_()) {
            if (result.m_61138_(prop)) {
                result = copy(source, result, prop);
            }
        }
        return result;
    }

    /**
     * The type parameter ties the value to its property, so it can be set without an unchecked
     * cast.
     */
    private static <T extends Comparable<T>> BlockState copy(BlockState from, BlockState to, Property<T> prop) {
        return to.m_61124_(prop, from.m_61143_(prop));
    }
}
