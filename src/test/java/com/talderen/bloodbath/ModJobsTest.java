/*
 * Drives the mod's own event handlers, ticking and rendering through the host classes Game, Level,
 * ModLoader and RecordingBuffer, then checks the entities, capability data, NBT and recorded
 * vertices that result. The class-wide load must run first, because the registries, renderers and
 * event bus entries every test uses are filled by it. Each test builds its own level, spawns or
 * hurts entities, ticks the level or single entities, and asserts on what is left. The small
 * helpers share one pattern: build or fetch something from a level, and fail at once when an
 * expected capability or entity is absent.
 */
package com.talderen.bloodbath;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Random;

import com.mojang.blaze3d.vertex.PoseStack;
import com.talderen.bloodbath.TalderenBloodbath.Wound;
import com.talderen.bloodbath.TalderenBloodbath.WoundCapability;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3d;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.RecordingBuffer;

/** The mod's own flow, run as the stand-in host loads, ticks and posts to it. */
class ModJobsTest {

    /**
     * Runs once for the whole class, as the client side; without it the entity types, renderer
     * providers and hurt handler used below do not exist.
     */
    @BeforeAll
    static void load() throws Exception {
        ModLoader.load(TalderenBloodbath.class, Dist.CLIENT);
    }

    /**
     * Always placed at x 0, y 64, z 0; in Game.room the block at y 63 is dirt, so this is just
     * above its floor.
     */
    static LivingEntity living(Level level) {
        LivingEntity entity = Game.LIVING.create(level);
        entity.m_6034_(0, 64, 0);
        return entity;
    }

    /**
     * orElseThrow fails the test with NoSuchElementException when the entity carries no wound
     * capability, so callers pass only entities that have one.
     */
    static WoundCapability wounds(Entity entity) {
        return entity.getCapability(WoundCapability.WOUND_CAP).resolve().orElseThrow();
    }

    /**
     * Keeps the level's own order, which tests rely on when they index into the result.
     */
    static <T> List<T> all(Level level, Class<T> type) {
        return level.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * Saves the entity, loads that into a fresh entity of the same type in the same level and
     * saves again; comparing with the first save shows whether every saved field survives a
     * save-load round trip.
     */
    static CompoundTag reloaded(Entity entity) {
        Entity copy = entity.getType().create(entity.m_9236_());
        copy.load(entity.save(new CompoundTag()));
        return copy.save(new CompoundTag());
    }

    static void tick(Level level, int times) {
        for (int i = 0; i < times; i++) level.tick();
    }

    /**
     * Expects exactly five entity types, in this registration order, all under the mod's
     * namespace, each with a renderer provider; EntityRenderers.create gives null for a type
     * without one.
     */
    @Test
    void loadingRegistersEveryTypeWithARenderer() {
        var entries = ForgeRegistries.ENTITY_TYPES.getEntries();
        assertEquals(List.of("blood_drop", "blood_decal", "wall_blood_decal", "gore_chunk", "severed_limb"),
                entries.keySet().stream().map(key -> key.path()).toList());
        entries.forEach((key, type) -> {
            assertEquals(TalderenBloodbath.MODID, key.namespace());
            assertNotNull(EntityRenderers.create(type), key.toString());
        });
    }

    /**
     * A load must replace the wound list, not add to it: the body wound added before loading is
     * gone, and only the saved head wound remains, with its offset, ticks and intensity intact.
     */
    @Test
    void woundListIsOnLivingEntitiesOnlyAndALoadReplacesIt() {
        Level level = new Level(false);
        LivingEntity saved = living(level);
        wounds(saved).addWound(new Wound("head", new Vec3(0.1, 0, 0), 30, 0.5f));
        // Drops are not living entities, so they must carry no wound capability at all.
        assertFalse(new BloodDropEntity(level, 0, 0, 0, 0.01f).getCapability(WoundCapability.WOUND_CAP).isPresent());

        LivingEntity loaded = living(level);
        wounds(loaded).addWound(new Wound("body", Vec3.f_82478_, 5, 1f));
        loaded.load(saved.save(new CompoundTag()));
        List<Wound> list = wounds(loaded).getWounds();
        assertEquals(1, list.size());
        assertEquals("head", list.get(0).boneName);
        assertEquals(0.1, list.get(0).localPosition.f_82479_);
        assertEquals(30, list.get(0).ticksRemaining);
        assertEquals(0.5f, list.get(0).bleedIntensity);
    }

    /**
     * Two hurts on one server-side target, one with a source position and one without; each adds a
     * wound and sprays 70 drops, 140 in all, with damage 10 giving 400 ticks at 0.5 and damage 30
     * giving 1200 ticks at 1.
     */
    @Test
    void hurtAddsAWoundAndSprays70DropsAwayFromTheSource() {
        Level level = new Level(false);
        LivingEntity target = living(level);
        // The source sits at x -2 on the target's height, so the 70 drops from this hurt must fly
        // toward +x, away from it.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(target, new DamageSource(new Vec3(-2, 64, 0)), 10));
        // With no source position, this hurt's 70 drops get no sideways speed at all.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(target, new DamageSource(null), 30));

        List<Wound> list = wounds(target).getWounds();
        assertEquals(400, list.get(0).ticksRemaining);
        assertEquals(0.5f, list.get(0).bleedIntensity);
        assertEquals(1200, list.get(1).ticksRemaining);
        assertEquals(1f, list.get(1).bleedIntensity);
        List<BloodDropEntity> drops = all(level, BloodDropEntity.class);
        assertEquals(140, drops.size());
        for (int i = 0; i < drops.size(); i++) {
            Vec3 motion = drops.get(i).m_20184_();
            // The first 70 drops, from the sourced hurt, move 0.3 to 1 along +x, while the rest
            // move only upward; every drop rises at 0.4 to 1.2 and has no z speed.
            assertTrue(i < 70 ? motion.f_82479_ >= 0.3 && motion.f_82479_ <= 1 : motion.f_82479_ == 0, "x speed " + motion.f_82479_);
            assertEquals(0, motion.f_82481_);
            assertTrue(motion.f_82480_ >= 0.4 && motion.f_82480_ <= 1.2);
        }

        // On a client level the handler must do nothing: no drops spawn and no wound is added.
        ClientLevel client = new ClientLevel();
        LivingEntity onClient = living(client);
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(onClient, new DamageSource(null), 10));
        assertTrue(client.getEntities().isEmpty());
        assertTrue(wounds(onClient).getWounds().isEmpty());
    }

    /**
     * Ticks the two entities directly rather than the level, 200 times; only the 0.5 wound drips,
     * 49 drops in all, while the 0 wound drips none, and both wounds are removed once their 200
     * ticks have run.
     */
    @Test
    void aWoundDripsEveryFourthTickUntilItIsRemoved() {
        Level level = new Level(false);
        LivingEntity bleeding = living(level);
        wounds(bleeding).addWound(new Wound("body", Vec3.f_82478_, 200, 0.5f));
        LivingEntity dry = living(level);
        wounds(dry).addWound(new Wound("body", Vec3.f_82478_, 200, 0f));
        for (int i = 0; i < 200; i++) {
            bleeding.m_8119_();
            dry.m_8119_();
        }
        assertEquals(49, all(level, BloodDropEntity.class).size());
        assertTrue(wounds(bleeding).getWounds().isEmpty());
        assertTrue(wounds(dry).getWounds().isEmpty());
    }

    /**
     * Spawns one drop in Game.room with the given speed and ticks 30 times; by then the drop must
     * have been replaced by exactly one decal, which is returned.
     */
    static Entity landed(double x, double y, double z, double xSpeed, double ySpeed) {
        Level level = Game.room();
        BloodDropEntity drop = new BloodDropEntity(level, x, y, z, 0.01f);
        drop.m_20334_(xSpeed, ySpeed, 0);
        level.m_7967_(drop);
        tick(level, 30);
        assertEquals(1, level.getEntities().size());
        return level.getEntities().get(0);
    }

    /**
     * A still drop at y 65 falls onto the floor (face UP), one at y 67 thrown up at 0.5 hits the
     * ceiling (face DOWN), and one at x 2 thrown along +x hits a wall and becomes a wall decal
     * facing WEST.
     */
    @Test
    void dropsBecomeFloorCeilingAndWallDecals() {
        assertEquals(Direction.UP, ((BloodDecalEntity) landed(0, 65, 0, 0, 0)).getFace());
        assertEquals(Direction.DOWN, ((BloodDecalEntity) landed(0, 67, 0, 0, 0.5)).getFace());
        assertEquals(Direction.WEST, ((WallBloodDecalEntity) landed(2, 65, 0, 0.5, 0)).getFace());
    }

    /**
     * At y 100 the drop never lands; it is still the only entity after 99 ticks and gone on the
     * 100th. The save taken at tick 5 holds Age 5 and must round-trip unchanged, which also covers
     * its size.
     */
    @Test
    void anUnlandedDropIsGoneAfter100TicksAndKeepsAgeAndSizeWhenSaved() {
        Level level = new Level(false);
        BloodDropEntity drop = new BloodDropEntity(level, 0, 100, 0, 0.05f);
        level.m_7967_(drop);
        tick(level, 5);
        CompoundTag saved = drop.save(new CompoundTag());
        assertEquals(5, saved.m_128451_("Age"));
        assertEquals(saved.toString(), reloaded(drop).toString());
        tick(level, 94);
        assertEquals(List.of(drop), level.getEntities());
        tick(level, 1);
        assertTrue(level.getEntities().isEmpty());
    }

    /**
     * The faces are read after three ticks, so they must survive ticking; then each decal's Age of
     * 3 survives a reload, and a fresh copy loaded from its save reports the same face.
     */
    @Test
    void decalsStayWithTheirSyncedFaceAndSavedAge() {
        Level level = new Level(false);
        BloodDecalEntity.spawnSplatter(level, Vec3.f_82478_, Direction.DOWN);
        WallBloodDecalEntity.spawn(level, Vec3.f_82478_, Direction.NORTH);
        tick(level, 3);
        assertEquals(Direction.DOWN, all(level, BloodDecalEntity.class).get(0).getFace());
        assertEquals(Direction.NORTH, all(level, WallBloodDecalEntity.class).get(0).getFace());
        for (Entity decal : level.getEntities()) {
            assertEquals(3, reloaded(decal).m_128451_("Age"));
            Entity copy = decal.getType().create(level);
            copy.load(decal.save(new CompoundTag()));
            assertEquals(decal instanceof BloodDecalEntity ? Direction.DOWN : Direction.NORTH,
                    copy instanceof BloodDecalEntity b ? b.getFace() : ((WallBloodDecalEntity) copy).getFace());
        }
    }

    /**
     * Renders with an identity pose, yaw 0, partial tick 0 and packed light 0, so the recorded
     * vertices are in the decal's own local space.
     */
    static RecordingBuffer drawn(Entity entity) {
        RecordingBuffer buffer = new RecordingBuffer();
        EntityRenderers.create(entity.getType()).m_7392_(entity, 0, 0, new PoseStack(), buffer, 0);
        return buffer;
    }

    /** The side the quad's normal points to; its corners run clockwise seen from that side. */
    static Vector3d front(RecordingBuffer buffer) {
        // Uses the first three corners as (v2 - v1) x (v1 - v0); for corners (0,0,0), (1,0,0),
        // (1,0,1) this is (0,0,1) x (1,0,0) = (0,1,0), pointing up.
        List<Vector3d> v = buffer.vertices;
        return new Vector3d(v.get(2)).sub(v.get(1)).cross(new Vector3d(v.get(1)).sub(v.get(0)));
    }

    /**
     * The floor quad lies in y 0 and faces up, the ceiling quad faces down, and the EAST wall quad
     * lies in x 0, faces +x and uses the small splatter texture.
     */
    @Test
    void renderersLaySplattersFlatAndDrawWallDecals() {
        Level level = new Level(false);
        BloodDecalEntity.spawnSplatter(level, Vec3.f_82478_, Direction.UP);
        BloodDecalEntity.spawnSplatter(level, Vec3.f_82478_, Direction.DOWN);
        WallBloodDecalEntity.spawn(level, Vec3.f_82478_, Direction.EAST);
        List<Entity> decals = level.getEntities();

        RecordingBuffer floor = drawn(decals.get(0));
        assertEquals(1, floor.quads());
        floor.vertices.forEach(v -> assertEquals(0, v.y, 1e-6));
        assertTrue(front(floor).y > 0);
        assertTrue(front(drawn(decals.get(1))).y < 0);
        RecordingBuffer wall = drawn(decals.get(2));
        assertEquals(1, wall.quads());
        wall.vertices.forEach(v -> assertEquals(0, v.x, 1e-6));
        assertTrue(front(wall).x > 0);
        assertEquals("textures/blood/splatter_small.png", wall.textures.get(0).path());
        // A drop's renderer draws nothing, so no vertices are recorded.
        assertEquals(0, drawn(new BloodDropEntity(level, 0, 0, 0, 0.01f)).vertices.size());
    }

    /**
     * Both kinds are thrown along +x with speed ranges that differ per kind; after 100 ticks both
     * rest at y 64 with no speed, the chunk is still there after tick 399 and gone at tick 400,
     * and the limb is gone by tick 600.
     */
    @Test
    void goreChunksAndLimbsAreThrownComeToRestExpireAndAreSaved() {
        Level level = Game.room();
        GoreChunkEntity.spawn(level, new Vec3(0, 64.5, 0), new Vec3(1, 0, 0), new Random());
        SeveredLimbEntity.spawn(level, new Vec3(0, 64.5, 0), "left_arm", new Vec3(1, 0, 0));
        Entity chunk = level.getEntities().get(0);
        Entity limb = level.getEntities().get(1);
        Vec3 thrown = chunk.m_20184_();
        assertTrue(thrown.f_82479_ >= 0.4 && thrown.f_82479_ <= 1 && thrown.f_82480_ >= 0.2 && thrown.f_82480_ <= 0.8);
        thrown = limb.m_20184_();
        assertTrue(thrown.f_82479_ >= 0.3 && thrown.f_82479_ <= 0.7 && thrown.f_82480_ >= 0.3 && thrown.f_82480_ <= 0.8);
        assertEquals("left_arm", reloaded(limb).m_128461_("LimbType"));
        assertEquals(chunk.save(new CompoundTag()).toString(), reloaded(chunk).toString());

        tick(level, 100);
        for (Entity e : level.getEntities()) {
            assertEquals(64, e.m_20186_());
            assertEquals(0, e.m_20184_().m_82553_());
        }
        tick(level, 299);
        assertEquals(List.of(chunk, limb), level.getEntities());
        // Outside the room, with nothing underneath, one tick must take each kind below y 70, so
        // coming to rest needs a block below.
        for (var type : List.of(KillaRegistry.GORE_CHUNK_ENTITY.get(), KillaRegistry.SEVERED_LIMB_ENTITY.get())) {
            Entity falling = type.create(new Level(false));
            falling.m_6034_(0, 70.005, 0);
            falling.m_8119_();
            assertTrue(falling.m_20186_() < 70, "falls through open air");
        }
        tick(level, 1);
        assertEquals(List.of(limb), level.getEntities());
        tick(level, 200);
        assertTrue(level.getEntities().isEmpty());
    }
}
