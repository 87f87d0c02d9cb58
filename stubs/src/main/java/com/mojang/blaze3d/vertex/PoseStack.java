// Stand-in for Minecraft 1.18.2 com.mojang.blaze3d.vertex.PoseStack: stack of model matrices.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix4f;
import com.mojang.math.Quaternion;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poseStack = new ArrayDeque<>();

    public PoseStack() {
        Matrix4f identity = new Matrix4f();
        identity.setIdentity();
        poseStack.addLast(new Pose(identity));
    }

    public void m_85837_(double x, double y, double z) {
        poseStack.getLast().pose.multiplyWithTranslation((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        poseStack.getLast().pose.multiply(Matrix4f.createScaleMatrix(x, y, z));
    }

    public void m_85845_(Quaternion rotation) {
        poseStack.getLast().pose.multiply(rotation);
    }

    public void m_85836_() {
        poseStack.addLast(new Pose(new Matrix4f(poseStack.getLast().pose)));
    }

    public void m_85849_() {
        if (poseStack.size() == 1) {
            throw new IllegalStateException("PoseStack underflow");
        }
        poseStack.removeLast();
    }

    public Pose m_85850_() {
        return poseStack.getLast();
    }

    /**
     * Holds only the model matrix; Minecraft's Pose also carries a normal matrix that scale and
     * rotation update.
     */
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f m_85861_() {
            return pose;
        }
    }
}
