// Stand-in for WorldEdit's ChangeSet (not the real WorldEdit): the ordered changes of one edit session.
package com.sk89q.worldedit.history.changeset;

import com.sk89q.worldedit.history.change.Change;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChangeSet {
    private final List<Change> changes = new ArrayList<>();

    public void add(Change change) {
        changes.add(change);
    }

    public int size() {
        return changes.size();
    }

    public List<Change> backward() {
        List<Change> copy = new ArrayList<>(changes);
        Collections.reverse(copy);
        return copy;
    }
}
