/*
 * Declares the mod's entity types through one deferred register and binds each one to a client
 * renderer. register hooks ENTITIES onto the given bus. registerRenderers maps the drop, gore and
 * limb types to EmptyRenderer and each decal type to its own renderer. The entity classes fetch
 * their types through these RegistryObject fields when they spawn, so both steps depend on the
 * register having fired first.
 */
package com.talderen.bloodbath;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds the five entity types. Each is built by a supplier, so .get() is only valid after the
 * deferred register has fired on the mod bus.
 */
public class KillaRegistry {

    /**
     * Keyed by TalderenBloodbath.MODID, so each name registered below becomes an id in that
     * namespace.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, TalderenBloodbath.MODID);

    /**
     * Drops, gore chunks and severed limbs all use the same 0.2 by 0.2 box.
     */
    public static final RegistryObject<EntityType<BloodDropEntity>> BLOOD_DROP_ENTITY =
            ENTITIES.register("blood_drop", () ->
                    EntityType.Builder.<BloodDropEntity>m_20704_(BloodDropEntity::new, MobCategory.MISC)
                            .m_20699_(0.2f, 0.2f)
                            .m_20712_("blood_drop"));

    /**
     * Both decal types use a 0.01 box and add m_20716_, which the drop, gore and limb builders
     * leave out.
     */
    public static final RegistryObject<EntityType<BloodDecalEntity>> BLOOD_DECAL_ENTITY =
            ENTITIES.register("blood_decal", () ->
                    EntityType.Builder.<BloodDecalEntity>m_20704_(BloodDecalEntity::new, MobCategory.MISC)
                            .m_20699_(0.01f, 0.01f)
                            .m_20716_()
                            .m_20712_("blood_decal"));

    public static final RegistryObject<EntityType<WallBloodDecalEntity>> WALL_BLOOD_DECAL_ENTITY =
            ENTITIES.register("wall_blood_decal", () ->
                    EntityType.Builder.<WallBloodDecalEntity>m_20704_(WallBloodDecalEntity::new, MobCategory.MISC)
                            .m_20699_(0.01f, 0.01f)
                            .m_20716_()
                            .m_20712_("wall_blood_decal"));

    public static final RegistryObject<EntityType<GoreChunkEntity>> GORE_CHUNK_ENTITY =
            ENTITIES.register("gore_chunk", () ->
                    EntityType.Builder.<GoreChunkEntity>m_20704_(GoreChunkEntity::new, MobCategory.MISC)
                            .m_20699_(0.2f, 0.2f)
                            .m_20712_("gore_chunk"));

    public static final RegistryObject<EntityType<SeveredLimbEntity>> SEVERED_LIMB_ENTITY =
            ENTITIES.register("severed_limb", () ->
                    EntityType.Builder.<SeveredLimbEntity>m_20704_(SeveredLimbEntity::new, MobCategory.MISC)
                            .m_20699_(0.2f, 0.2f)
                            .m_20712_("severed_limb"));

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }

    /**
     * The FMLEnvironment.dist check keeps the renderer classes from being touched on a dedicated
     * server, where this method does nothing. Each .get() here needs the deferred register to have
     * fired already.
     */
    public static void registerRenderers() {
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Drops, gore and limbs get EmptyRenderer, while the two decal types get renderers
            // that draw a quad.
            EntityRenderers.m_174036_(BLOOD_DROP_ENTITY.get(), ctx -> new EmptyRenderer<>(ctx));
            EntityRenderers.m_174036_(BLOOD_DECAL_ENTITY.get(), ctx -> new BloodDecalRenderer(ctx));
            EntityRenderers.m_174036_(WALL_BLOOD_DECAL_ENTITY.get(), ctx -> new WallBloodDecalRenderer(ctx));
            EntityRenderers.m_174036_(GORE_CHUNK_ENTITY.get(), ctx -> new EmptyRenderer<>(ctx));
            EntityRenderers.m_174036_(SEVERED_LIMB_ENTITY.get(), ctx -> new EmptyRenderer<>(ctx));
        }
    }
}
