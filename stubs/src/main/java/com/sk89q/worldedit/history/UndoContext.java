// Stand-in for WorldEdit's UndoContext (not the real WorldEdit): the extent changes are undone or redone on.
package com.sk89q.worldedit.history;

import com.sk89q.worldedit.extent.Extent;

public class UndoContext {
    private Extent extent;

    public Extent getExtent() { return extent; }
    public void setExtent(Extent extent) { this.extent = extent; }
}
