// Stand-in for WorldEdit's BlockChange (not the real WorldEdit): a block at a position went from one state to another.
package com.sk89q.worldedit.history.change;

import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.history.UndoContext;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.block.BlockState;

public record BlockChange(BlockVector3 position, BlockState previous, BlockState current) implements Change {
    @Override
    public void undo(UndoContext context) throws WorldEditException {
        context.getExtent().setBlock(position, previous);
    }

    @Override
    public void redo(UndoContext context) throws WorldEditException {
        context.getExtent().setBlock(position, current);
    }
}
