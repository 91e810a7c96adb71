// Stand-in for Minecraft 1.20.1's AbstractClientPlayer (not the real game): a player as the client sees it.
package net.minecraft.client.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    // The skin's model, "default" or "slim" (the stand-in has no skins: the client sets it).
    public String skinModel = "default";

    protected AbstractClientPlayer(Level level, String name) {
        super(level, name);
    }

    public String m_108564_() { return skinModel; } // getModelName

    // getSkinTextureLocation: the default skin of the model (no skins are downloaded).
    public ResourceLocation m_108560_() {
        return new ResourceLocation("minecraft", "slim".equals(skinModel) ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
    }
}
