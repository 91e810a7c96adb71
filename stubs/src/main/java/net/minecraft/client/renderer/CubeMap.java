// Stand-in for Minecraft 1.20.1's CubeMap (not the real game): the six panorama images under one base id.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class CubeMap {
    public final ResourceLocation base;

    public CubeMap(ResourceLocation base) { this.base = base; }
}
