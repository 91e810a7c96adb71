// Stand-in for Minecraft 1.20.1's SpawnerBlockEntity (not the real one): the block entity of a spawner (no spawning logic).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnerBlockEntity extends BlockEntity {
    public SpawnerBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
}
