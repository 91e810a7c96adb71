// Stand-in for Minecraft 1.20.1's ClientLevel (not the real one): the client's copy of a level (client side, no server).
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    @Override public MinecraftServer m_7654_() { return null; }
}
