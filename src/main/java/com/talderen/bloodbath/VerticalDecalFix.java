package com.talderen.bloodbath;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.Direction;

import org.joml.Quaternionf;

/**
 * Leaves UP and DOWN unchanged. Every side face gets the same -90 degrees about X, whatever its
 * direction.
 */
public class VerticalDecalFix {
    // Extra rotation for decals on side faces
    public static void apply(PoseStack poseStack, Direction face) {
        // Top and bottom faces get no extra rotation
        if (face == Direction.UP || face == Direction.DOWN) {
            return;
        }

        // For side faces (N/S/E/W), rotate -90 degrees around X
        poseStack.m_252781_(new Quaternionf().rotateX((float) Math.toRadians(-90)));
    }
}
