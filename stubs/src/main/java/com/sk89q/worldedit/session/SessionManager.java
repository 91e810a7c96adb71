// Stand-in for WorldEdit's SessionManager (not the real WorldEdit): one LocalSession per player id.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.entity.Player;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {
    private final Map<UUID, LocalSession> sessions = new ConcurrentHashMap<>();

    public LocalSession get(Player owner) {
        // Sessions stay in memory and are never dropped, unlike WorldEdit, which saves and expires
        // them.
        return sessions.computeIfAbsent(owner.getUniqueId(), id -> new LocalSession());
    }
}
