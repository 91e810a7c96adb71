// Stand-in for Minecraft 1.20.1's RemotePlayer (not the real game): another player as this client sees them.
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(Level level, String name) {
        super(level, name);
    }
}
