// Stand-in for Forge 47's ServerAboutToStartEvent (not the real Forge): posted before the server starts.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerAboutToStartEvent extends Event {
}
