// Stand-in for WorldEdit's IncompleteRegionException (not the real WorldEdit): the session has no complete selection.
package com.sk89q.worldedit;

public class IncompleteRegionException extends WorldEditException {
    public IncompleteRegionException() {
        super("Make a region selection first.");
    }
}
