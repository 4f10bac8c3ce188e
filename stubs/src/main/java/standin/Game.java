// The example host: loads the mod as a single-player client, hurts one living entity in a small room
// (dirt floor under y = 64, a wall at x = 3, a ceiling at y = 68), ticks the level 200 times and
// prints what the blood became. Arguments: the damage of each hit (default one hit of 6).
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import com.talderen.bloodbath.BloodDecalEntity;
import com.talderen.bloodbath.BloodDropEntity;
import com.talderen.bloodbath.TalderenBloodbath;
import com.talderen.bloodbath.WallBloodDecalEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each hit is posted on the Forge event bus as a LivingHurtEvent whose source sits at (-2, 64, 0).
 * After ticking, entities are tallied by kind, with wall decals keyed by their face. The target's
 * wound count is read back from its saved ForgeCaps tag. Each registered entity type then draws
 * its living entities into a fresh RecordingBuffer, which counts its quads.
 */
public class Game {
    public static final EntityType<LivingEntity> LIVING =
            EntityType.Builder.<LivingEntity>m_20704_(LivingEntity::new, MobCategory.CREATURE).m_20699_(0.6f, 1.8f).m_20712_("living");

    /** The room: a dirt floor under y = 64, a wall at x = 3 and a ceiling at y = 68. */
    public static Level room() {
        Level level = new Level(false);
        for (int x = -8; x <= 3; x++) {
            for (int z = -8; z <= 8; z++) {
                for (int y = 63; y <= 68; y++) {
                    if (y == 63 || y == 68 || x == 3) level.m_7731_(new BlockPos(x, y, z), Blocks.f_50493_.m_49966_(), 3);
                }
            }
        }
        return level;
    }

    public static void main(String[] args) throws Exception {
        ModLoader.load(TalderenBloodbath.class, Dist.CLIENT);
        Level level = room();
        LivingEntity target = LIVING.create(level);
        target.m_6034_(0, 64, 0);
        level.m_7967_(target);
        for (String damage : args.length > 0 ? args : new String[] {"6"}) {
            MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(target, new DamageSource(new Vec3(-2, 64, 0)), Float.parseFloat(damage)));
        }
        for (int i = 0; i < 200; i++) level.tick();

        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String name : new String[] {"drops in flight", "floor splatters", "ceiling splatters"}) counts.put(name, 0);
        for (Entity e : level.getEntities()) {
            String name = e instanceof BloodDropEntity ? "drops in flight"
                    : e instanceof BloodDecalEntity d ? (d.getFace() == Direction.UP ? "floor splatters" : "ceiling splatters")
                    : e instanceof WallBloodDecalEntity w ? "wall decals " + w.getFace().m_122433_() : null;
            if (name != null) counts.merge(name, 1, Integer::sum);
        }
        CompoundTag saved = target.save(new CompoundTag());
        int wounds = saved.getCompound("ForgeCaps").getCompound(TalderenBloodbath.MODID + ":wounds").m_128437_("wounds", 10).size();
        System.out.println("wounds left: " + wounds);
        counts.forEach((name, count) -> System.out.println(name + ": " + count));
        System.out.println("saved wound list: " + saved.getCompound("ForgeCaps"));

        ForgeRegistries.ENTITY_TYPES.getEntries().forEach((name, type) -> {
            EntityRenderer<Entity> renderer = EntityRenderers.create(type);
            RecordingBuffer buffer = new RecordingBuffer();
            for (Entity e : level.getEntities()) {
                if (e.getType() == type) renderer.m_7392_(e, 0, 0, new PoseStack(), buffer, 0xF000F0);
            }
            System.out.println("quads drawn for " + name + ": " + buffer.quads());
        });
    }
}
