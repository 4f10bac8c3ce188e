package com.talderen.bloodbath;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A limb of a named type that falls, stops on the ground and removes itself after maxAge (600)
 * calls.
 */
public class SeveredLimbEntity extends Entity {
    private String limbType = "right_arm";
    private int maxAge = 600; // 30 seconds
    private int age = 0;

    public SeveredLimbEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = false;
    }

    /**
     * A new Random is made on each call. Horizontal speed is direction x/z times 0.3 to 0.7.
     * direction y is ignored and upward speed is always 0.3 to 0.8.
     */
    public static void spawn(Level level, Vec3 pos, String limbType, Vec3 direction) {
        if (level.m_5776_()) return;

        SeveredLimbEntity limb = new SeveredLimbEntity(KillaRegistry.SEVERED_LIMB_ENTITY.get(), level);
        limb.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        limb.limbType = limbType;

        // Give it randomized initial velocity along the given direction
        Random random = new Random();
        limb.m_20334_(
            direction.f_82479_ * (0.3 + random.nextDouble() * 0.4),
            0.3 + random.nextDouble() * 0.5,
            direction.f_82481_ * (0.3 + random.nextDouble() * 0.4)
        );

        level.m_7967_(limb);
    }

    public String getLimbType() {
        return limbType;
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();

        age++;

        // Apply gravity
        boolean onGround = this.m_20096_() && this.m_20184_().f_82480_ <= 0;
        // Grounding is judged by the last move: it was stopped by a block below, and the piece is
        // not rising.
        if (!onGround) {
            // Gravity is added before the 0.98 damping, so from rest y speed becomes -0.0784 after
            // one call.
            this.m_20256_(this.m_20184_().m_82520_(0, -0.08, 0));
            this.m_20256_(this.m_20184_().m_82490_(0.98)); // Air resistance
        } else {
            // Stop on ground
            this.m_20256_(Vec3.f_82478_);
        }

        // Moves after the velocity update, so a grounded limb stays still.
        this.m_6478_(MoverType.SELF, this.m_20184_());

        if (age >= maxAge) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6783_(double distance) {
        return true;
    }

    @Override
    protected void m_8097_() {
        // No synced data
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // maxAge is not saved, so a reloaded limb always uses 600.
        age = tag.m_128451_("Age");
        limbType = tag.m_128461_("LimbType");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age);
        tag.m_128359_("LimbType", limbType);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
