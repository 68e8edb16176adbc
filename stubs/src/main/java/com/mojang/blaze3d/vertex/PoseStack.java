// Stand-in for PoseStack (Minecraft 1.21.1 / NeoForge 21.1): not the real code; JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * No pushPose or popPose and no normal matrix, unlike the game's pose stack.
 */
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f())); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }
    public void mulPose(Quaternionf rotation) { last().pose.rotate(rotation); }
    public Pose last() { return stack.peek(); }

    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }
        public Matrix4f pose() { return pose; }
    }
}
