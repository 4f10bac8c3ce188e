// Stand-in for the game's RenderType: how a buffer is drawn, here only with which texture. A texture
// that is not on the classpath under assets/<namespace>/<path> is refused.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    public final ResourceLocation texture;

    private RenderType(ResourceLocation texture) { this.texture = texture; }

    public static RenderType m_110458_(ResourceLocation texture) {
        if (RenderType.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) == null) {
            throw new IllegalArgumentException("Missing texture: " + texture);
        }
        return new RenderType(texture);
    }
}
