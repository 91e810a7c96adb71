// Stand-in for WorldEdit's Extent (not the real WorldEdit): something blocks can be read from and written to.
package com.sk89q.worldedit.extent;

import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.block.BlockState;

public interface Extent {
    BlockState getBlock(BlockVector3 position);

    boolean setBlock(BlockVector3 position, BlockState block) throws WorldEditException;
}
