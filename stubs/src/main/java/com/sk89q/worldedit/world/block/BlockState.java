// Stand-in for WorldEdit's BlockState (not the real WorldEdit): wraps one Minecraft block state.
package com.sk89q.worldedit.world.block;

import java.util.Objects;

public final class BlockState {
    /**
     * WorldEdit's BlockState holds a block type and properties, not a Minecraft state.
     */
    private final net.minecraft.world.level.block.state.BlockState state;

    public BlockState(net.minecraft.world.level.block.state.BlockState state) {
        this.state = Objects.requireNonNull(state);
    }

    public net.minecraft.world.level.block.state.BlockState getMinecraftState() {
        return state;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState other && other.state.equals(state);
    }

    @Override
    public int hashCode() { return state.hashCode(); }

    @Override
    public String toString() { return String.valueOf(state); }
}
