package com.talderen.bloodbath;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws one 0.3 x 0.3 textured quad per floor or ceiling splatter, laid flat for its stored face
 * by DecalConfig: facing up for UP and down for DOWN.
 */
public class BloodDecalRenderer extends EntityRenderer<BloodDecalEntity> {

    protected BloodDecalRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(BloodDecalEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        DecalConfig.apply(poseStack, entity.getFace());
        WallBloodDecalRenderer.drawQuad(poseStack, bufferSource);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(BloodDecalEntity entity) {
        return WallBloodDecalRenderer.TEXTURE;
    }
}
