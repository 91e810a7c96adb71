// Stand-in for Minecraft 1.20.1's FaviconTexture (not the real game): a world's icon registered as a texture.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

public class FaviconTexture implements AutoCloseable {
    private static final ResourceLocation MISSING = new ResourceLocation("minecraft", "textures/misc/unknown_server.png");
    private final TextureManager textures;
    private final ResourceLocation id;
    private boolean uploaded;

    private FaviconTexture(TextureManager textures, ResourceLocation id) {
        this.textures = textures;
        this.id = id;
    }

    public static FaviconTexture m_289210_(TextureManager textures, String worldId) { // forWorld
        return new FaviconTexture(textures, new ResourceLocation("minecraft", "worlds/" + worldId.toLowerCase().replaceAll("[^a-z0-9_.-]", "_") + "/icon"));
    }

    /**
     * Accepts an image of any size; the game's version rejects one that is not 64 by 64 pixels.
     */
    public void m_289201_(NativeImage image) { // upload
        textures.register(id, image.image);
        uploaded = true;
    }

    public void m_289218_() { // clear
        textures.release(id);
        uploaded = false;
    }

    public ResourceLocation m_289196_() { return uploaded ? id : MISSING; } // textureLocation

    @Override
    public void close() {
        m_289218_();
    }
}
