/*
 * Draws a wall decal as one textured square. m_7392_ pushes the pose, turns it about Y toward the
 * entity's face, calls drawQuad and pops, so the rotation never carries into later rendering.
 * drawQuad is static and package-visible so it can be shared. It emits four vertices of a 0.3-wide
 * square at z = 0, each at 0.8 alpha with a fixed light value, using TEXTURE.
 */
package com.talderen.bloodbath;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

@SuppressWarnings("removal")
public class WallBloodDecalRenderer extends EntityRenderer<WallBloodDecalEntity> {

    /**
     * Used by both drawQuad and m_5478_, so the quad and the reported texture always agree.
     */
    static final ResourceLocation TEXTURE =
            new ResourceLocation(TalderenBloodbath.MODID, "textures/blood/splatter_small.png");

    protected WallBloodDecalRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(WallBloodDecalEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {

        // Read fresh on every frame, so a face change synced from the server shows on the next
        // draw.
        Direction face = entity.getFace();

        // Wall decals only come on horizontal faces (NORTH/SOUTH/EAST/WEST)
        poseStack.m_85836_();

        // The Y rotation turns the quad's +z normal to the face, so it lies flat on the wall: EAST
        // 90, NORTH 180, SOUTH 0 and WEST -90 degrees. UP, DOWN and any other value fall to the
        // default and are drawn like EAST.
        switch (face) {
            case NORTH -> poseStack.m_252781_(new Quaternionf().rotateY((float) Math.toRadians(180)));
            case SOUTH -> poseStack.m_252781_(new Quaternionf().rotateY((float) Math.toRadians(0)));
            case WEST  -> poseStack.m_252781_(new Quaternionf().rotateY((float) Math.toRadians(-90)));
            default -> poseStack.m_252781_(new Quaternionf().rotateY((float) Math.toRadians(90)));
        }

        drawQuad(poseStack, bufferSource);

        // Pops the pose pushed before the switch; each call must leave the stack as it found it.
        poseStack.m_85849_();
    }

    /**
     * Draws the decal's textured quad in the current pose; BloodDecalRenderer draws the same one.
     */
    static void drawQuad(PoseStack poseStack, MultiBufferSource bufferSource) {
        // The square is centred on the origin, so its corners run from -0.15 to 0.15 in x and y.
        float size = 0.3f;
        float halfSize = size / 2;

        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // A fixed light value is used instead of the packedLight passed to m_7392_, so the decal's
        // brightness does not follow its surroundings.
        int light = 0xF000F0;

        // Corners run top-left, top-right, bottom-right, bottom-left, with u,v of (0,1), (1,1),
        // (1,0) and (0,0). Each is white at 0.8 alpha with normal (0,0,1). Reordering them would
        // change the winding and the texture mapping.
        vertexConsumer.m_252986_(matrix, -halfSize, halfSize, 0)
                .m_85950_(1f, 1f, 1f, 0.8f).m_7421_(0f, 1f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light).m_5601_(0, 0, 1).m_5752_();

        vertexConsumer.m_252986_(matrix, halfSize, halfSize, 0)
                .m_85950_(1f, 1f, 1f, 0.8f).m_7421_(1f, 1f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light).m_5601_(0, 0, 1).m_5752_();

        vertexConsumer.m_252986_(matrix, halfSize, -halfSize, 0)
                .m_85950_(1f, 1f, 1f, 0.8f).m_7421_(1f, 0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light).m_5601_(0, 0, 1).m_5752_();

        vertexConsumer.m_252986_(matrix, -halfSize, -halfSize, 0)
                .m_85950_(1f, 1f, 1f, 0.8f).m_7421_(0f, 0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light).m_5601_(0, 0, 1).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(WallBloodDecalEntity entity) {
        // Always the same splatter texture, whatever the entity's face.
        return TEXTURE;
    }
}
