// Stand-in for Minecraft 1.20.1's PoseStack (not the real game): a stack of pose and normal matrices (JOML).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void m_85836_() { // pushPose
        Pose top = stack.peek();
        stack.push(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    public void m_85849_() { stack.pop(); } // popPose

    public Pose m_85850_() { return stack.peek(); } // last

    public void m_252880_(float x, float y, float z) { // translate
        stack.peek().pose.translate(x, y, z);
    }

    public void m_252781_(org.joml.Quaternionf rotation) { // mulPose
        stack.peek().pose.rotate(rotation);
        stack.peek().normal.rotate(rotation);
    }

    /**
     * Normal matrix untouched, unlike the game's, which adjusts it for negative or uneven scales.
     */
    public void m_85841_(float x, float y, float z) { // scale
        stack.peek().pose.scale(x, y, z);
    }

    // The current translation, for 2D drawing.
    public float[] translation() {
        Matrix4f pose = stack.peek().pose;
        return new float[] {pose.m30(), pose.m31(), pose.m32()};
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() { return pose; } // pose
        public Matrix3f m_252943_() { return normal; } // normal
    }
}
