/*
 * Calls the mod's public helpers directly, without going through events or the loader: decal
 * placement and aging, drop position correction, limb health thresholds and their NBT, the blood
 * particle's fade and landing, and the two decal pose functions. Each test builds its own level,
 * data or pose stack and checks the values that come back.
 */
package com.talderen.bloodbath;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.function.BiConsumer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import standin.Game;

/** The public calls that this version's handlers do not make. */
class PublicCallsTest {

    /**
     * Of the two spawns, only the one at y 64.2 places its block, because y 64 is air there; the
     * one at 63.5 leaves the dirt at y 63 alone. The placed block gets one tick scheduled 200
     * ticks ahead.
     */
    @Test
    void bloodDecalPlacesItsBlockIntoAirOnlyAndAgesOutAtItsSavedMaxAge() {
        Level level = Game.room();
        BloodDecal.spawn(level, new Vec3(0.5, 64.2, 0.5), Direction.UP);
        BloodDecal.spawn(level, new Vec3(0.5, 63.5, 0.5), Direction.UP);
        assertSame(Blocks.f_50330_.m_49966_(), level.m_8055_(new BlockPos(0, 64, 0)));
        assertSame(Blocks.f_50493_.m_49966_(), level.m_8055_(new BlockPos(0, 63, 0)));
        assertEquals(java.util.List.of(new Level.ScheduledTick(new BlockPos(0, 64, 0), Blocks.f_50330_, 200)), level.getScheduledTicks());

        // Loaded with Age 1 and MaxAge 4, the decal survives two ticks (age 2, then 3) and is
        // removed on the third, when its age reaches 4.
        BloodDecal decal = EntityType.Builder.<BloodDecal>m_20704_(BloodDecal::new, MobCategory.MISC).m_20712_("blood_decal").create(level);
        CompoundTag saved = new CompoundTag();
        saved.m_128405_("Age", 1);
        saved.m_128405_("MaxAge", 4);
        decal.load(saved);
        level.m_7967_(decal);
        level.tick();
        level.tick();
        assertFalse(decal.isRemoved());
        level.tick();
        assertTrue(decal.isRemoved());
    }

    /**
     * The position moves 0.05 along the face: UP takes y from 64 to 64.05, and WEST takes x from 1
     * to 0.95. Placement is allowed at y 64, just above the dirt floor, but not at y 66 in open
     * air.
     */
    @Test
    void correcterNudgesAlongTheFaceAndChecksForADirtShapeBelow() {
        Vec3 up = BloodDropCorrecter.correctPosition(new Vec3(1, 64, 1), Direction.UP);
        Vec3 west = BloodDropCorrecter.correctPosition(new Vec3(1, 64, 1), Direction.WEST);
        assertArrayEquals(new double[] {1, 64.05, 1, 0.95, 64, 1},
                new double[] {up.f_82479_, up.f_82480_, up.f_82481_, west.f_82479_, west.f_82480_, west.f_82481_}, 1e-9);
        Level level = Game.room();
        assertTrue(BloodDropCorrecter.canPlaceOnBlock(level, new Vec3(0.5, 64, 0.5)));
        assertFalse(BloodDropCorrecter.canPlaceOnBlock(level, new Vec3(0.5, 66, 0.5)));
    }

    /**
     * right_arm is severed by 45 damage and left at health 0, and the -10 that follows does not
     * raise it again; body severs at 36, which alone makes shouldGibb true, and left_leg needs 38,
     * since 37 is not enough.
     */
    @Test
    void limbsSeverAtTheirThresholdsAndKeepTheirStateWhenSaved() {
        LimbHealthData data = new LimbHealthData();
        data.damage("right_arm", 45);
        data.damage("right_arm", -10);
        assertTrue(data.isSevered("right_arm"));
        assertEquals(0, data.getHealth("right_arm"));
        assertFalse(data.shouldExplode("right_arm"));

        data.damage("body", 36);
        assertTrue(data.shouldSever("body"));
        assertTrue(data.shouldGibb());
        data.damage("left_leg", 37);
        assertFalse(data.shouldSever("left_leg"));
        data.damage("left_leg", 1);
        assertTrue(data.shouldSever("left_leg"));

        // Saving and loading through toNBT and fromNBT must reproduce the same text.
        LimbHealthData copy = new LimbHealthData();
        copy.fromNBT(data.toNBT());
        assertEquals(data.toNBT().toString(), copy.toNBT().toString());

        // A hand-made entry that holds only the limb name; its other fields read as zero or false,
        // and loading that state makes shouldExplode true for head.
        CompoundTag head = new CompoundTag();
        head.m_128359_("limb", "head");
        ListTag list = new ListTag();
        list.add(head);
        CompoundTag loaded = new CompoundTag();
        loaded.m_128365_("limbData", list);
        assertFalse(copy.shouldExplode("head"));
        copy.fromNBT(loaded);
        assertTrue(copy.shouldExplode("head"));
    }

    /**
     * A particle at y 100 in an empty client level keeps alpha 1 up to age 28 and is at 0.5 by age
     * 34. A second one over dirt at y 63 lands on its first tick; its x speed goes from 0.1 to
     * 0.03 and its size becomes 0.147.
     */
    @Test
    void bloodParticleFadesAtTheEndSlowsOnTheGroundAndTakesTheProvidersSprite() {
        ResourceLocation sprite = new ResourceLocation(TalderenBloodbath.MODID, "blood");
        ClientLevel level = new ClientLevel();
        BloodParticle.Provider provider = new BloodParticle.Provider(random -> sprite);
        TextureSheetParticle falling = (TextureSheetParticle) provider.m_6966_(new SimpleParticleType(), level, 0, 100, 0, 0, 0, 0);
        assertEquals(sprite, falling.sprite);
        for (int age = 1; age <= 34; age++) {
            falling.m_5989_();
            if (age == 28) assertEquals(1f, falling.f_107230_);
        }
        assertEquals(0.5f, falling.f_107230_, 1e-5);

        level.m_7731_(new BlockPos(0, 63, 0), Blocks.f_50493_.m_49966_(), 3);
        TextureSheetParticle landing = (TextureSheetParticle) provider.m_6966_(new SimpleParticleType(), level, 0.5, 64, 0.5, 0.1, 0, 0.1);
        landing.m_5989_();
        assertEquals(0.03, landing.f_107215_, 1e-9);
        assertEquals(0.147f, landing.f_107663_, 1e-6);
    }

    /**
     * Applies the pose function to an identity stack and turns the +z normal through the resulting
     * matrix, rounding each part so the small float errors left by rotations vanish.
     */
    static Vector3f turned(BiConsumer<PoseStack, Direction> apply, Direction face) {
        PoseStack poseStack = new PoseStack();
        apply.accept(poseStack, face);
        Vector3f normal = poseStack.m_85850_().m_252922_().transformDirection(new Vector3f(0, 0, 1));
        return new Vector3f(Math.round(normal.x), Math.round(normal.y), Math.round(normal.z));
    }

    /**
     * DecalConfig turns each face's quad to a normal: NORTH like UP and SOUTH like DOWN.
     * VerticalDecalFix leaves UP and DOWN unturned (+z stays) and turns every side face to point
     * up.
     */
    @Test
    void decalPosesTurnTheQuadForEachFace() {
        Vector3f up = new Vector3f(0, 1, 0);
        Vector3f down = new Vector3f(0, -1, 0);
        Map<Direction, Vector3f> config = Map.of(Direction.UP, up, Direction.DOWN, down, Direction.NORTH, up,
                Direction.SOUTH, down, Direction.EAST, new Vector3f(1, 0, 0), Direction.WEST, new Vector3f(-1, 0, 0));
        config.forEach((face, expected) -> {
            assertEquals(expected, turned(DecalConfig::apply, face), face.name());
            boolean flat = face == Direction.UP || face == Direction.DOWN;
            assertEquals(flat ? new Vector3f(0, 0, 1) : up, turned(VerticalDecalFix::apply, face), face.name());
        });
    }
}
