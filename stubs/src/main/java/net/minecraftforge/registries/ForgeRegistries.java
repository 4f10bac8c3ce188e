// Stand-in for Forge's ForgeRegistries: the registries the mod adds to.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    private static final Map<ResourceLocation, EntityType<?>> ENTITY_TYPE_ENTRIES = new LinkedHashMap<>();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = () -> ENTITY_TYPE_ENTRIES;
}
