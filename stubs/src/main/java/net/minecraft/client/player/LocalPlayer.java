// Stand-in for Minecraft 1.20.1's LocalPlayer (not the real game): the client's own player.
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(Level level, String name) {
        super(level, name);
    }
}
