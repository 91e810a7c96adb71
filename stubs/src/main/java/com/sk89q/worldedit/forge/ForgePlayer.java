// Stand-in for WorldEdit's ForgePlayer (not the real WorldEdit): a WorldEdit Player over a server player.
package com.sk89q.worldedit.forge;

import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.world.World;
import net.minecraft.server.level.ServerPlayer;

import java.util.UUID;

public class ForgePlayer implements Player {
    private final ServerPlayer player;

    ForgePlayer(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() { return player; }

    @Override
    public UUID getUniqueId() { return player.m_20148_(); }

    // The level the player is in now.
    @Override
    public World getWorld() { return ForgeAdapter.adapt(player.m_284548_()); }
}
