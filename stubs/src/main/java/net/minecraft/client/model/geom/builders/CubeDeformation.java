// Stand-in for Minecraft 1.20.1's CubeDeformation (not the real game): how many pixels a box grows on every side.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
    public static final CubeDeformation f_171458_ = new CubeDeformation(0.0F); // NONE

    public CubeDeformation m_171469_(float more) { return new CubeDeformation(grow + more); } // extend
}
