// Stand-in for WorldEdit's WorldEditException (not the real WorldEdit): base of its checked exceptions.
package com.sk89q.worldedit;

public abstract class WorldEditException extends Exception {
    protected WorldEditException() {
    }

    protected WorldEditException(String message) {
        super(message);
    }
}
