// Stand-in for Forge 47's ServerAboutToStartEvent (not the real Forge): posted before the server starts.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class ServerAboutToStartEvent extends Event {
    private final MinecraftServer server;

    /**
     * In this stub the server stays null; Forge has no such constructor.
     */
    public ServerAboutToStartEvent() {
        this(null);
    }

    public ServerAboutToStartEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
