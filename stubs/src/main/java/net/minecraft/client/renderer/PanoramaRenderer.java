// Stand-in for Minecraft 1.20.1's PanoramaRenderer (not the real game): the turning title background; it keeps its angle and draws nothing.
package net.minecraft.client.renderer;

public class PanoramaRenderer {
    private final CubeMap cubeMap;
    private float spin;
    private float bob;

    public PanoramaRenderer(CubeMap cubeMap) { this.cubeMap = cubeMap; }

    public void m_110003_(float partialTick, float alpha) { // render
        spin += partialTick * 0.1F;
        bob = (float) Math.sin(spin * 0.001F);
    }
}
