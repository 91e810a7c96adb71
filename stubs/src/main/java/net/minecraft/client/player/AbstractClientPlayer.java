// Stand-in for Minecraft 1.20.1's AbstractClientPlayer (not the real game): a player as the client sees it.
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    protected AbstractClientPlayer(Level level, String name) {
        super(level, name);
    }
}
