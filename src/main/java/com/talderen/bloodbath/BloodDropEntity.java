/*
 * Simulates one blood drop: on each tick it adds gravity, damps its velocity and moves; on a
 * collision it turns into a decal and removes itself. onGroundImpact picks the struck face from
 * the velocity before the move. It hands floor and ceiling hits to BloodDecalEntity.spawnSplatter
 * and side hits to WallBloodDecalEntity.spawn. A drop is also removed when its speed falls under
 * 0.001 while the state below passes m_60795_, or once it reaches 100 ticks. Age and size are
 * saved to NBT.
 */
package com.talderen.bloodbath;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BloodDropEntity extends Entity {

    /**
     * Saved under "Size". The type constructor sets it to 0.02, and the positional constructor
     * takes it from the caller.
     */
    private float size;
    /**
     * Upper bound on a drop's life in ticks; m_8119_ removes the drop when age reaches it, whether
     * or not it has landed.
     */
    private int maxAge = 100;
    private int age = 0;

    public BloodDropEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = false;
        this.size = 0.02f;
    }

    /**
     * Used by the wound handlers. It sets the position and size, and the caller sets the velocity
     * afterwards.
     */
    public BloodDropEntity(Level level, double x, double y, double z, float size) {
        super(KillaRegistry.BLOOD_DROP_ENTITY.get(), level);
        this.m_6034_(x, y, z);
        this.size = size;
        this.f_19794_ = false;
    }

    @Override
    public boolean m_7337_(Entity entity) { return false; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        age++;

        // Gravity is applied first and damping second. A drop at rest goes to -0.08 and then to
        // 0.98 × -0.08 = -0.0784 before this tick's move.
        this.m_20256_(this.m_20184_().m_82520_(0, -0.08, 0));
        this.m_20256_(this.m_20184_().m_82490_(0.98));

        // Moving after the velocity update means the collision flags checked below reflect this
        // tick's motion. The move zeroes the velocity along an axis it cuts short, so the impact
        // is judged by the velocity from before it.
        Vec3 motion = this.m_20184_();
        this.m_6478_(MoverType.SELF, motion);

        // If we hit the ground or any solid surface, spawn decal and remove
        if (this.f_19862_ || this.f_19863_) {
            onGroundImpact(motion);
        }

        // Second removal path: the speed after the move is below 0.001 and the state at the
        // position below passes m_60795_.
        if (this.m_20184_().m_82553_() < 0.001 &&
                this.m_9236_().m_8055_(this.m_20183_().m_7495_()).m_60795_()) {
            this.m_146870_();
        }

        if (age >= maxAge) this.m_146870_();
    }

    private void onGroundImpact(Vec3 vel) {
        // Returns before spawning anything when level.m_5776_() is true, so on that side this call
        // does not remove the drop either.
        if (this.m_9236_().m_5776_()) return;

        Direction hitFace;
        // A horizontal hit is checked first and wins even if the vertical flag is also set. For
        // example, vel (0.3, -0.2, 0.1) has |x| 0.3 > |z| 0.1 and x > 0, so the face is WEST.
        if (this.f_19862_) {
            // Determine which horizontal face based on velocity
            // On a tie, |x| == |z|, the z axis decides.
            if (Math.abs(vel.f_82479_) > Math.abs(vel.f_82481_)) {
                hitFace = vel.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
            } else {
                hitFace = vel.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        } else if (this.f_19863_ && vel.f_82480_ < 0) {
            hitFace = Direction.UP;
        } else if (this.f_19863_ && vel.f_82480_ > 0) {
            hitFace = Direction.DOWN;
        } else {
            hitFace = Direction.UP;
        }

        // Steps 0.02 along the face's normal: an UP hit moves y by +0.02, and a WEST hit moves x
        // by -0.02.
        Vec3 decalPos = this.m_20182_().m_82520_(
                hitFace.m_122429_() * 0.02,
                hitFace.m_122430_() * 0.02,
                hitFace.m_122431_() * 0.02
        );

        // Only UP and DOWN go to the floor/ceiling decal; every horizontal face goes to the wall
        // decal.
        if (hitFace == Direction.UP || hitFace == Direction.DOWN) {
            BloodDecalEntity.spawnSplatter(this.m_9236_(), decalPos, hitFace);
        } else {
            WallBloodDecalEntity.spawn(this.m_9236_(), decalPos, hitFace);
        }

        this.m_146870_();
    }

    @Override
    public boolean m_6783_(double distance) {
        return true;
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag nbt) {
        // Only age and size are restored here; velocity is not written by m_7380_.
        age = nbt.m_128451_("Age");
        size = nbt.m_128457_("Size");
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        nbt.m_128405_("Age", age);
        nbt.m_128350_("Size", size);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
