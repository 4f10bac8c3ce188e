// Stand-in for the game's SpriteSet: the sprites of one particle type, here by name.
package net.minecraft.client.particle;

import java.util.Random;

import net.minecraft.resources.ResourceLocation;

public interface SpriteSet {
    ResourceLocation get(Random random);
}
