// Stand-in for WorldEdit's CuboidRegion (not the real WorldEdit): the box between two corners; iterates x, then z, then y.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class CuboidRegion implements Region {
    private final World world;
    private final BlockVector3 pos1;
    private final BlockVector3 pos2;

    public CuboidRegion(World world, BlockVector3 pos1, BlockVector3 pos2) {
        this.world = world;
        this.pos1 = pos1;
        // Corners are kept as given, while WorldEdit's CuboidRegion clamps their y to the world's
        // height range.
        this.pos2 = pos2;
    }

    public BlockVector3 getPos1() { return pos1; }
    public BlockVector3 getPos2() { return pos2; }

    @Override
    public BlockVector3 getMinimumPoint() { return pos1.getMinimum(pos2); }

    @Override
    public BlockVector3 getMaximumPoint() { return pos1.getMaximum(pos2); }

    @Override
    public World getWorld() { return world; }

    @Override
    public boolean contains(BlockVector3 p) {
        BlockVector3 min = getMinimumPoint();
        BlockVector3 max = getMaximumPoint();
        return p.x() >= min.x() && p.x() <= max.x() && p.y() >= min.y() && p.y() <= max.y() && p.z() >= min.z() && p.z() <= max.z();
    }

    @Override
    public long getVolume() {
        BlockVector3 min = getMinimumPoint();
        BlockVector3 max = getMaximumPoint();
        return (long) (max.x() - min.x() + 1) * (max.y() - min.y() + 1) * (max.z() - min.z() + 1);
    }

    @Override
    public Iterator<BlockVector3> iterator() {
        BlockVector3 min = getMinimumPoint();
        BlockVector3 max = getMaximumPoint();
        return new Iterator<>() {
            private int x = min.x(), y = min.y(), z = min.z();
            private boolean done;

            @Override
            public boolean hasNext() { return !done; }

            @Override
            public BlockVector3 next() {
                if (done) {
                    throw new NoSuchElementException();
                }
                BlockVector3 current = BlockVector3.at(x, y, z);
                if (++x > max.x()) {
                    x = min.x();
                    if (++z > max.z()) {
                        z = min.z();
                        done = ++y > max.y();
                    }
                }
                return current;
            }
        };
    }

    @Override
    public String toString() { return getMinimumPoint() + " - " + getMaximumPoint(); }
}
