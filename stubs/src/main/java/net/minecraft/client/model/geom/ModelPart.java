// Stand-in for Minecraft 1.20.1's ModelPart (not the real game): a named part with a pivot, rotation, boxes and children; drawing records its vertices.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix4f;

import java.util.List;
import java.util.Map;

public class ModelPart {
    // A box in pixels, from one corner to the other; u, v where its texture starts.
    public record Cube(float x0, float y0, float z0, float x1, float y1, float z1, float u, float v) {
        // Corners by bits (x, y, z); each face is four of them.
        private static final int[][] FACES = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 2, 6, 4}, {1, 5, 7, 3}, {0, 4, 5, 1}, {2, 3, 7, 6}};

        void draw(VertexConsumer vc, Matrix4f pose, int light, int r, int g, int b, int a) {
            for (int[] face : FACES) {
                for (int corner : face) {
                    // Unlike Minecraft, every corner takes the box's one texture start as its u, v
                    // and gets no overlay and no normal.
                    vc.m_252986_(pose, ((corner & 1) == 0 ? x0 : x1) / 16.0F, ((corner & 2) == 0 ? y0 : y1) / 16.0F,
                            ((corner & 4) == 0 ? z0 : z1) / 16.0F).m_6122_(r, g, b, a).m_7421_(u, v).m_85969_(light).m_5752_();
                }
            }
        }
    }

    public float f_104200_, f_104201_, f_104202_; // x, y, z (pivot, in pixels)
    public float f_104203_, f_104204_, f_104205_; // xRot, yRot, zRot
    public boolean f_104207_ = true; // visible
    public String name = "root";
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this(List.of(), children);
    }

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
        children.forEach((childName, child) -> child.name = childName);
    }

    public ModelPart child(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            // Minecraft throws NoSuchElementException here, not IllegalArgumentException.
            throw new IllegalArgumentException("No model part " + name);
        }
        return child;
    }

    public boolean hasChild(String name) { return children.containsKey(name); }

    public void m_104299_(PoseStack poseStack) { // translateAndRotate
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        poseStack.m_85850_().m_252922_().rotateZYX(f_104205_, f_104204_, f_104203_);
        poseStack.m_85850_().m_252943_().rotateZYX(f_104205_, f_104204_, f_104203_);
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer vc, int light, int overlay) { // render
        m_104306_(poseStack, vc, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    // render: a visible part draws its boxes (and notes itself in the buffer), then its children, in its pose.
    public void m_104306_(PoseStack poseStack, VertexConsumer vc, int light, int overlay, float red, float green, float blue, float alpha) {
        if (!f_104207_) {
            return;
        }
        poseStack.m_85836_();
        m_104299_(poseStack);
        int r = Math.round(red * 255), g = Math.round(green * 255), b = Math.round(blue * 255), a = Math.round(alpha * 255);
        int before = vc.vertices.size();
        for (Cube cube : cubes) {
            cube.draw(vc, poseStack.m_85850_().m_252922_(), light, r, g, b, a);
        }
        if (!cubes.isEmpty()) {
            vc.parts.add(new VertexConsumer.Part(name, vc.vertices.size() - before, a << 24 | r << 16 | g << 8 | b));
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, vc, light, overlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    public void m_104315_(ModelPart other) { // copyFrom: the pose
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
    }
}
