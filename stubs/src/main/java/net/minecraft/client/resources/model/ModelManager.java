// Stand-in for Minecraft 1.20.1's ModelManager (not the real game): the baked models and atlases; the stand-in has none.
package net.minecraft.client.resources.model;

public class ModelManager {
}
