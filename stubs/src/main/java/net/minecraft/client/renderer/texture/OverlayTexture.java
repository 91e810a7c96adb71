// Stand-in for Minecraft 1.20.1's OverlayTexture (not the real game): the hurt/white flash overlay coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 0; // NO_OVERLAY
}
