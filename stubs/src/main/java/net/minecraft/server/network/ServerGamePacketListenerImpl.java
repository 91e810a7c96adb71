// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl (not the real game): a player's connection, recording the packets sent.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_; // player
    /** Every packet sent to this player, in order. */
    public final List<Object> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.f_9743_ = player; }

    public void m_9829_(Object packet) { sent.add(packet); }
}
