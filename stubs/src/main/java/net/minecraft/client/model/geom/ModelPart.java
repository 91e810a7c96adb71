// Stand-in for Minecraft 1.20.1's ModelPart (not the real game): a named part with a pivot, rotation and children.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

public class ModelPart {
    public float f_104200_, f_104201_, f_104202_; // x, y, z (pivot, in pixels)
    public float f_104203_, f_104204_, f_104205_; // xRot, yRot, zRot
    public boolean f_104207_ = true; // visible
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    public ModelPart child(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new IllegalArgumentException("No model part " + name);
        }
        return child;
    }

    public void m_104299_(PoseStack poseStack) { // translateAndRotate
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        poseStack.m_85850_().m_252922_().rotateZYX(f_104205_, f_104204_, f_104203_);
        poseStack.m_85850_().m_252943_().rotateZYX(f_104205_, f_104204_, f_104203_);
    }
}
