// Stand-in for WorldEdit's Player (not the real WorldEdit): a player as WorldEdit sees it (id and world).
package com.sk89q.worldedit.entity;

import com.sk89q.worldedit.world.World;

import java.util.UUID;

public interface Player {
    UUID getUniqueId();

    World getWorld();
}
