// Stand-in for Minecraft 1.20.1's TextureManager (not the real game): textures by id, read from assets/ on the class path or uploaded.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class TextureManager {
    private final Map<ResourceLocation, Optional<BufferedImage>> textures = new HashMap<>();

    public void register(ResourceLocation id, BufferedImage image) {
        textures.put(id, Optional.ofNullable(image));
    }

    public void release(ResourceLocation id) {
        textures.remove(id);
    }

    // The texture's image, or null when there is none (drawn as a blank).
    public BufferedImage image(ResourceLocation id) {
        return textures.computeIfAbsent(id, key -> {
            try (InputStream in = TextureManager.class.getClassLoader()
                    .getResourceAsStream("assets/" + key.m_135827_() + "/" + key.m_135815_())) {
                return in == null ? Optional.empty() : Optional.ofNullable(ImageIO.read(in));
            } catch (Exception e) {
                return Optional.empty();
            }
        }).orElse(null);
    }
}
