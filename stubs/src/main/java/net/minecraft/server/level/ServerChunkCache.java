// Stand-in for Minecraft 1.20.1's ServerChunkCache (not the real one): only the packet broadcast to an entity and the players seeing it.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) { this.level = level; }

    /** Sends the packet to the entity (if a player) and to every player in its level (all count as tracking). */
    public void m_8394_(Entity entity, Packet<?> packet) { // broadcastAndSend
        for (ServerPlayer p : level.m_6907_()) p.f_8906_.m_9829_(packet);
        if (entity instanceof ServerPlayer sp && !level.m_6907_().contains(sp)) sp.f_8906_.m_9829_(packet);
    }
}
