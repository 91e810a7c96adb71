// Stand-in for Minecraft 1.20.1's Packet (not the real game): a message from server to client (T: its listener side).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
