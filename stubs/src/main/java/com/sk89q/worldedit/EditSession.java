// Stand-in for WorldEdit's EditSession (not the real WorldEdit): writes blocks to a world, records each change, enforces the block limit.
package com.sk89q.worldedit;

import com.sk89q.worldedit.history.UndoContext;
import com.sk89q.worldedit.history.change.BlockChange;
import com.sk89q.worldedit.history.change.Change;
import com.sk89q.worldedit.history.changeset.ChangeSet;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BlockState;

public class EditSession implements AutoCloseable {
    private final World world;
    private final int maxBlocks;
    private final ChangeSet changeSet = new ChangeSet();
    private int changed;

    // maxBlocks < 0: no limit.
    public EditSession(World world, int maxBlocks) {
        this.world = world;
        this.maxBlocks = maxBlocks;
    }

    public World getWorld() { return world; }
    public ChangeSet getChangeSet() { return changeSet; }
    public int getBlockChangeLimit() { return maxBlocks; }
    public int getBlockChangeCount() { return changed; }
    public int size() { return changeSet.size(); }

    // Writes go straight to the world, so later reads see them.
    public BlockState getBlock(BlockVector3 position) {
        return world.getBlock(position);
    }

    // Returns whether the block changed; an unchanged state is neither counted nor recorded.
    public boolean setBlock(BlockVector3 position, BlockState block) throws MaxChangedBlocksException {
        BlockState previous = world.getBlock(position);
        if (previous.equals(block)) {
            return false;
        }
        if (maxBlocks >= 0 && changed >= maxBlocks) {
            throw new MaxChangedBlocksException(maxBlocks);
        }
        try {
            if (!world.setBlock(position, block)) {
                return false;
            }
        } catch (MaxChangedBlocksException e) {
            throw e;
        } catch (WorldEditException e) {
            throw new IllegalStateException(e);
        }
        changed++;
        changeSet.add(new BlockChange(position, previous, block));
        return true;
    }

    // Undoes this session's changes, newest first, on the target session's world.
    public void undo(EditSession target) {
        UndoContext context = new UndoContext();
        context.setExtent(target.world);
        for (Change change : changeSet.backward()) {
            try {
                change.undo(context);
            } catch (WorldEditException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // Nothing is buffered, so closing only ends the session.
    @Override
    public void close() {
    }
}
