// Stand-in for Minecraft 1.20.1's ClientGamePacketListener (not the real game): marks packets for the in-game client.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
