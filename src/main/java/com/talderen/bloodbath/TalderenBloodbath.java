/*
 * Wires the mod together and runs the wound system. The constructor registers the entity types on
 * the mod bus and attaches a WoundCapability to every LivingEntity. On each hurt event,
 * DamageHandler stores a Wound on the target's capability and fires 70 drops from the hit point.
 * On each living tick, WoundTickHandler counts every wound down, drips a drop every fourth tick
 * and discards the wound at zero. Wounds persist through the capability's NBT form, and
 * ClientModEvents triggers renderer registration on the client.
 */
package com.talderen.bloodbath;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

@Mod(TalderenBloodbath.MODID)
public class TalderenBloodbath {

    public static final String MODID = "talderen_bloodbath";
    private static final Logger LOGGER = LogUtils.getLogger();

    public TalderenBloodbath() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The deferred entity types go on the mod bus.
        KillaRegistry.register(modEventBus);

        // The listener is generic on Entity, so attachCapabilities sees every entity and filters
        // for LivingEntity itself.
        MinecraftForge.EVENT_BUS.addGenericListener(Entity.class, this::attachCapabilities);

        LOGGER.info("TALDEREN BLOODBATH STARTED. Let the splatter begin!");
    }

    public void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof LivingEntity) {
            // Each entity gets its own new Provider, so no two entities share a wound list.
            event.addCapability(new ResourceLocation(MODID, "wounds"), new WoundCapability.Provider());
        }
    }

    /**
     * Represents a single wound on an entity.
     * boneName: id of the cube/bone being damaged
     * localPosition: offset from the entity's center at half its height (x/y/z offset)
     * ticksRemaining: ticks until wound stops bleeding
     * bleedIntensity: 0-1, scaled from damage; no drops are spawned at 0
     */
    public static class Wound {
        public String boneName;
        public Vec3 localPosition;
        public int ticksRemaining;
        public float bleedIntensity;

        public Wound(String boneName, Vec3 localPosition, int ticksRemaining, float bleedIntensity) {
            this.boneName = boneName;
            this.localPosition = localPosition;
            this.ticksRemaining = ticksRemaining;
            this.bleedIntensity = bleedIntensity;
        }

        /**
         * These keys must match the ones read back in fromNBT.
         */
        public CompoundTag toNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("boneName", boneName);
            tag.m_128347_("posX", localPosition.f_82479_);
            tag.m_128347_("posY", localPosition.f_82480_);
            tag.m_128347_("posZ", localPosition.f_82481_);
            tag.m_128405_("ticksRemaining", ticksRemaining);
            tag.m_128350_("bleedIntensity", bleedIntensity);
            return tag;
        }

        public static Wound fromNBT(CompoundTag tag) {
            return new Wound(
                    tag.m_128461_("boneName"),
                    new Vec3(tag.m_128459_("posX"), tag.m_128459_("posY"), tag.m_128459_("posZ")),
                    tag.m_128451_("ticksRemaining"),
                    tag.m_128457_("bleedIntensity")
            );
        }
    }

    public static class WoundCapability {

        /**
         * getWounds returns this list itself, and WoundTickHandler removes entries from it in
         * place.
         */
        private final List<Wound> wounds = new ArrayList<>();

        public List<Wound> getWounds() { return wounds; }
        public void addWound(Wound wound) { wounds.add(wound); }

        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            ListTag list = new ListTag();
            for (Wound w : wounds) {
                list.add(w.toNBT());
            }
            tag.m_128365_("wounds", list);
            return tag;
        }

        public void deserializeNBT(CompoundTag tag) {
            // Clears the list before loading, so wounds already present are replaced rather than
            // merged.
            wounds.clear();
            ListTag list = tag.m_128437_("wounds", 10);
            for (int i = 0; i < list.size(); i++) {
                wounds.add(Wound.fromNBT(list.m_128728_(i)));
            }
        }

        /**
         * Provider.getCapability compares requests against this instance by reference.
         */
        public static Capability<WoundCapability> WOUND_CAP = CapabilityManager.get(new CapabilityToken<>() {});

        public static class Provider implements ICapabilitySerializable<CompoundTag> {
            private final WoundCapability instance = new WoundCapability();
            /**
             * Each provider creates one LazyOptional and returns it, cast, for every matching
             * request.
             */
            private final LazyOptional<WoundCapability> optional = LazyOptional.of(() -> instance);

            @NotNull
            @Override
            public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
                // Any capability other than WOUND_CAP gets an empty optional.
                return cap == WOUND_CAP ? optional.cast() : LazyOptional.empty();
            }

            @Override
            public CompoundTag serializeNBT() { return instance.serializeNBT(); }

            @Override
            public void deserializeNBT(CompoundTag nbt) { instance.deserializeNBT(nbt); }
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class DamageHandler {

        private static final Random RANDOM = new Random();

        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
            LivingEntity target = event.getEntity();

            float damage = event.getAmount();

            // Returns when m_5776_() is true, before any wound is stored or any drop is spawned.
            if (target.m_9236_().m_5776_()) return;

            // Pick a random "bone" identifier and local position for the wound.
            String bone = BONES[RANDOM.nextInt(BONES.length)];

            // Random offset of up to 0.15 on each axis
            Vec3 localPos = new Vec3(
                    (RANDOM.nextDouble() - 0.5) * 0.3,
                    (RANDOM.nextDouble() - 0.5) * 0.3,
                    (RANDOM.nextDouble() - 0.5) * 0.3
            );

            // With 5 damage, intensity is 0.25 and duration 200 ticks. With 30 damage, intensity
            // is capped at 1.0 and duration is 1200. Below 0.025 damage the int cast gives a
            // duration of 0, and the tick handler then discards the wound on its first tick
            // without dripping.
            float bleedIntensity = Math.min(damage / 20f, 1.0f);
            // Duration scales with damage (40 ticks per damage point)
            int duration = (int) (damage * 40);

            Wound wound = new Wound(bone, localPos, duration, bleedIntensity);

            // If the target has no wound capability, the wound is silently discarded, but the
            // spray below still runs.
            target.getCapability(WoundCapability.WOUND_CAP).ifPresent(cap -> cap.addWound(wound));

            // First spray at the hit location (convert local to world once)
            Vec3 worldPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82549_(localPos);
            // When the source reports no position, the direction falls back to (0, 1, 0), so both
            // horizontal velocity terms below are zero.
            Vec3 attackDir = event.getSource().m_7270_() != null
                    ? target.m_20182_().m_82546_(event.getSource().m_7270_()).m_82541_()
                    : new Vec3(0, 1, 0);

            // Every hit sprays 70 drops whatever the damage. Horizontal speed is attackDir scaled
            // by a factor from 0.3 to 1.0, and upward speed is 0.4 to 1.2 whatever the direction.
            int sprayDrops = 70;
            for (int i = 0; i < sprayDrops; i++) {
                BloodDropEntity drop = new BloodDropEntity(target.m_9236_(),
                        worldPos.f_82479_, worldPos.f_82480_, worldPos.f_82481_, 0.01f);
                drop.m_20334_(
                        attackDir.f_82479_ * (0.3 + RANDOM.nextDouble() * 0.7),
                        0.4 + RANDOM.nextDouble() * 0.8,
                        attackDir.f_82481_ * (0.3 + RANDOM.nextDouble() * 0.7)
                );
                target.m_9236_().m_7967_(drop);
            }
        }

        /**
         * Six names, and the index comes from nextInt(BONES.length), so it always falls in range.
         */
        private static final String[] BONES = {"head", "body", "right_arm", "left_arm", "right_leg", "left_leg"};
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class WoundTickHandler {

        private static final Random RANDOM = new Random();

        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            LivingEntity entity = event.getEntity();
            if (entity.m_9236_().m_5776_()) return;

            entity.getCapability(WoundCapability.WOUND_CAP).ifPresent(cap -> {
                // removeIf lets the lambda decrement and delete in a single pass over the live
                // list.
                cap.getWounds().removeIf(w -> {
                    // Decrementing first means a 200-tick wound drips on the ticks that leave 196,
                    // 192 and so on down to 4, which is 49 drops, and is removed on the tick it
                    // reaches 0.
                    w.ticksRemaining--;

                    // A wound with zero intensity still counts down and is removed, but it never
                    // drips.
                    if (w.ticksRemaining > 0 && w.bleedIntensity > 0) {
                        if (w.ticksRemaining % 4 == 0) {
                            // Convert local wound position to world
                            Vec3 worldPos = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0).m_82549_(w.localPosition);
                            // Each drip is jittered by up to 0.15 in x and z. It falls with a y
                            // velocity between -0.1 and -0.3 and drifts at most 0.05 sideways on
                            // each axis.
                            BloodDropEntity drop = new BloodDropEntity(entity.m_9236_(),
                                    worldPos.f_82479_ + (RANDOM.nextDouble() - 0.5) * 0.3,
                                    worldPos.f_82480_,
                                    worldPos.f_82481_ + (RANDOM.nextDouble() - 0.5) * 0.3,
                                    0.01f);
                            drop.m_20334_(
                                    (RANDOM.nextDouble() - 0.5) * 0.1,
                                    -0.1 - RANDOM.nextDouble() * 0.2,
                                    (RANDOM.nextDouble() - 0.5) * 0.1
                            );
                            entity.m_9236_().m_7967_(drop);
                        }
                    }

                    return w.ticksRemaining <= 0; // remove when done
                });
            });
        }
    }

    /**
     * Limited to the client dist and the mod bus, where the renderer registration event is posted.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            KillaRegistry.registerRenderers();
        }
    }
}
