// Stand-in for the game's PoseStack: a stack of joml matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f())));

    public void m_85836_() { poses.push(new Pose(new Matrix4f(poses.peek().pose))); }

    public void m_85849_() { poses.pop(); }

    /**
     * Rotates only the position matrix; the game's PoseStack also rotates a normal matrix, which
     * this stub's Pose does not hold.
     */
    public void m_252781_(Quaternionf rotation) { poses.peek().pose.rotate(rotation); }

    public Pose m_85850_() { return poses.peek(); }

    public record Pose(Matrix4f pose) {
        public Matrix4f m_252922_() { return pose; }
    }
}
