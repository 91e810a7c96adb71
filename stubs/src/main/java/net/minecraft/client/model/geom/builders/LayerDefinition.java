// Stand-in for Minecraft 1.20.1's LayerDefinition (not the real game): a mesh and its texture size; each bake is a fresh part tree.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    /**
     * Minecraft keeps the texture size for mapping; this stub drops it.
     */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) { return new LayerDefinition(mesh); } // create

    public ModelPart m_171564_() { return mesh.m_171576_().bake(); } // bakeRoot
}
