// The host's recording buffer: keeps the position of every vertex drawn into it, with its texture.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

/**
 * Only positions and render-type textures are kept, and every other argument is dropped; quads()
 * takes four vertices per quad, so 10 vertices give 2.
 */
public class RecordingBuffer implements MultiBufferSource, VertexConsumer {
    public final List<Vector3d> vertices = new ArrayList<>();
    public final List<ResourceLocation> textures = new ArrayList<>();

    public int quads() { return vertices.size() / 4; }

    @Override
    public VertexConsumer m_6299_(RenderType type) {
        textures.add(type.texture);
        return this;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        vertices.add(new Vector3d(x, y, z));
        return this;
    }

    @Override public VertexConsumer m_85950_(float red, float green, float blue, float alpha) { return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override public VertexConsumer m_86008_(int overlay) { return this; }
    @Override public VertexConsumer m_85969_(int light) { return this; }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
    @Override public void m_5752_() {}
}
