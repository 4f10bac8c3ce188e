/*
 * Rotates a pose stack so a decal lines up with the block face it sits on: UP and DOWN get one X
 * turn of -90 or 90 degrees, and each side face gets the same -90 degree X turn as UP followed by
 * a Y turn that picks the side.
 */
package com.talderen.bloodbath;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.Direction;

import org.joml.Quaternionf;

public class DecalConfig {
    /**
     * face must not be null, since a switch on a null enum throws NullPointerException; each
     * Direction value has its own case.
     */
    public static void apply(PoseStack poseStack, Direction face) {
        // Rotate the pose according to the face the decal sits on
        
        switch (face) {
            case UP:
                poseStack.m_252781_(new Quaternionf().rotateX((float) Math.toRadians(-90)));
                break;
            case DOWN:
                poseStack.m_252781_(new Quaternionf().rotateX((float) Math.toRadians(90)));
                break;
            case NORTH:
                poseStack.m_252781_(new Quaternionf().rotateX((float) Math.toRadians(-90)));
                // A Y turn of 0 degrees changes nothing, so NORTH ends in the same pose as UP.
                poseStack.m_252781_(new Quaternionf().rotateY((float) Math.toRadians(0)));
                break;
            case SOUTH:
                poseStack.m_252781_(new Quaternionf().rotateX((float) Math.toRadians(-90)));
                // Y angles step round the sides: NORTH 0, EAST 90, SOUTH 180, WEST -90.
                poseStack.m_252781_(new Quaternionf().rotateY((float) Math.toRadians(180)));
                break;
            case EAST:
                poseStack.m_252781_(new Quaternionf().rotateX((float) Math.toRadians(-90)));
                poseStack.m_252781_(new Quaternionf().rotateY((float) Math.toRadians(90)));
                break;
            case WEST:
                poseStack.m_252781_(new Quaternionf().rotateX((float) Math.toRadians(-90)));
                poseStack.m_252781_(new Quaternionf().rotateY((float) Math.toRadians(-90)));
                break;
        }
    }
}
