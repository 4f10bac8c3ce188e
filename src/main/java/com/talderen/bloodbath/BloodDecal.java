/*
 * A short-lived entity that counts calls to m_8119_ and removes itself at maxAge, saving Age and
 * MaxAge so a reloaded one keeps counting. Its static spawn helper works on blocks, not on this
 * entity: it sets Blocks.f_50330_ at the given spot when that spot is air and schedules a block
 * tick there 200 ticks later.
 */
package com.talderen.bloodbath;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class BloodDecal extends Entity {
    private int maxAge = 200;
    private int age = 0;

    public BloodDecal(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // age starts at 0 and rises by one per call; with the default maxAge of 200, the 200th
        // call makes age 200 and triggers m_146870_.
        age++;
        
        if (age >= maxAge) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        // No data to define
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Keys match those written in m_7380_, so a restored decal resumes at its saved age
        // against its saved limit.
        this.age = tag.m_128451_("Age");
        this.maxAge = tag.m_128451_("MaxAge");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", this.age);
        tag.m_128405_("MaxAge", this.maxAge);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    public static void spawn(Level level, Vec3 pos, Direction face) {
        // The check, block placement and scheduled tick all use this one block position.
        BlockPos blockPos = BlockPos.m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        
        // Only place into air
        if (level.m_8055_(blockPos).m_60795_()) {
            level.m_7731_(blockPos, Blocks.f_50330_.m_49966_(), 3);
            // Schedule a block tick 200 ticks from now
            level.m_186460_(blockPos, Blocks.f_50330_, 200);
        }
    }
}
