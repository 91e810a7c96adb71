// Stand-in for WorldEdit's ForgeWorld (not the real WorldEdit): a WorldEdit World over a Minecraft level.
package com.sk89q.worldedit.forge;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BlockState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class ForgeWorld implements World {
    private final Level level;

    ForgeWorld(Level level) {
        this.level = level;
    }

    public Level getWorld() { return level; }

    @Override
    public String getName() { return String.valueOf(level.m_46472_().m_135782_()); }

    @Override
    public BlockState getBlock(BlockVector3 p) {
        return new BlockState(level.m_8055_(new BlockPos(p.x(), p.y(), p.z())));
    }

    // Flag 3: update neighbours and notify clients.
    @Override
    public boolean setBlock(BlockVector3 p, BlockState block) {
        return level.m_7731_(new BlockPos(p.x(), p.y(), p.z()), block.getMinecraftState(), 3);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ForgeWorld other && other.level == level;
    }

    @Override
    public int hashCode() { return System.identityHashCode(level); }

    @Override
    public String toString() { return "ForgeWorld[" + getName() + "]"; }
}
