// Stand-in for WorldEdit's LocalSession (not the real WorldEdit): a player's cuboid selection, block limit and undo history.
package com.sk89q.worldedit;

import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

import java.util.ArrayList;
import java.util.List;

public class LocalSession {
    private World selectionWorld;
    private BlockVector3 pos1;
    private BlockVector3 pos2;
    private final List<EditSession> history = new ArrayList<>();
    private int historyPointer;

    // A corner in another world than the other corner drops that other corner.
    public void setPos1(World world, BlockVector3 pos) {
        if (!world.equals(selectionWorld)) {
            pos2 = null;
        }
        selectionWorld = world;
        pos1 = pos;
    }

    public void setPos2(World world, BlockVector3 pos) {
        if (!world.equals(selectionWorld)) {
            pos1 = null;
        }
        selectionWorld = world;
        pos2 = pos;
    }

    public World getSelectionWorld() { return selectionWorld; }

    // The cuboid between both corners, if both are set in that world.
    public Region getSelection(World world) throws IncompleteRegionException {
        if (pos1 == null || pos2 == null || world == null || !world.equals(selectionWorld)) {
            throw new IncompleteRegionException();
        }
        return new CuboidRegion(world, pos1, pos2);
    }


    public EditSession createEditSession(Player player) {
        // Always without a block limit, unlike WorldEdit, which applies the session's limit.
        return new EditSession(player.getWorld(), -1);
    }

    // Adds an edit to the history, dropping any undone edits after the pointer.
    public void remember(EditSession editSession) {
        if (editSession.size() == 0) {
            return;
        }
        while (history.size() > historyPointer) {
            history.remove(history.size() - 1);
        }
        // No history cap here, unlike WorldEdit, which drops the oldest edits.
        history.add(editSession);
        historyPointer = history.size();
    }

    // Undoes the last remembered edit; returns it, or null when there is none.
    public EditSession undo(Player player) {
        if (historyPointer == 0) {
            return null;
        }
        EditSession edit = history.get(--historyPointer);
        edit.undo(new EditSession(edit.getWorld(), -1));
        return edit;
    }
}
