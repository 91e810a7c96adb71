// Stand-in for Minecraft 1.20.1's VertexConsumer (not the real game): records each finished vertex (position after the pose, uv, colour).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.List;

public class VertexConsumer {
    public record Vertex(float x, float y, float z, float u, float v, int argb, int light) {
    }

    // A model part drawn into this buffer: its name, its vertex count and its colour.
    public record Part(String name, int vertices, int argb) {
    }

    public final List<Vertex> vertices = new ArrayList<>();
    public final List<Part> parts = new ArrayList<>();
    private final Vector3f pos = new Vector3f();
    private float u, v;
    private int argb = -1, light;

    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { // vertex
        pose.transformPosition(x, y, z, pos);
        return this;
    }

    public VertexConsumer m_6122_(int r, int g, int b, int a) { // color
        argb = a << 24 | r << 16 | g << 8 | b;
        return this;
    }

    public VertexConsumer m_7421_(float u, float v) { // uv
        this.u = u;
        this.v = v;
        return this;
    }

    /**
     * Overlay and normal are dropped; the game's buffers store them where the format has them.
     */
    public VertexConsumer m_86008_(int overlay) { return this; } // overlayCoords
    public VertexConsumer m_85969_(int light) { this.light = light; return this; } // uv2 (light)
    public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; } // normal

    public void m_5752_() { // endVertex
        vertices.add(new Vertex(pos.x, pos.y, pos.z, u, v, argb, light));
    }
}
