/*
 * A generic entity renderer whose draw method does nothing and whose texture lookup returns null,
 * so any entity type bound to it stays invisible.
 */
package com.talderen.bloodbath;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

// Empty renderer - draws nothing
public class EmptyRenderer<T extends Entity> extends EntityRenderer<T> {

    /**
     * Protected: only subclasses or classes in this package can call it.
     */
    protected EmptyRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, 
                       MultiBufferSource bufferSource, int packedLight) {
        // Do nothing
    }

    /**
     * With nothing drawn in m_7392_, nothing here reads this texture.
     */
    @Override
    public ResourceLocation m_5478_(T entity) {
        // No texture, since nothing is drawn
        return null;
    }
}
