/*
 * Handles the lifecycle of wall splatters, mirroring BloodDecalEntity for side faces. spawn places
 * one exactly at the given point with no added lift, stores the face's name in synced data and
 * adds it only when level.m_5776_() is false. WallBloodDecalRenderer reads getFace to choose the
 * quad's rotation. Age and face are written to NBT under "Age" and "Face".
 */
package com.talderen.bloodbath;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Wall blood splatters — render vertically on the face of the wall.
 */
public class WallBloodDecalEntity extends Entity {

    /**
     * This class has its own accessor. The string holds a Direction name and defaults to "up",
     * which the renderer draws the same way as EAST.
     */
    private static final EntityDataAccessor<String> FACE =
            SynchedEntityData.m_135353_(WallBloodDecalEntity.class, EntityDataSerializers.f_135030_);

    /**
     * At Integer.MAX_VALUE the age check in m_8119_ only fires after age has counted up to that
     * value.
     */
    private int maxAge = Integer.MAX_VALUE;
    private int age = 0;

    public WallBloodDecalEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    public static void spawn(Level level, Vec3 pos, Direction face) {
        if (level.m_5776_()) return;
        WallBloodDecalEntity decal = new WallBloodDecalEntity(KillaRegistry.WALL_BLOOD_DECAL_ENTITY.get(), level);
        // No lift is added here, because BloodDropEntity has already stepped the point 0.02 out
        // along the face normal.
        decal.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // m_122433_ stores the name, and getFace parses it back with Direction.m_122402_.
        decal.f_19804_.m_135381_(FACE, face.m_122433_());
        level.m_7967_(decal);
    }

    public Direction getFace() {
        return Direction.m_122402_(this.f_19804_.m_135370_(FACE));
    }

    @Override
    protected void m_8097_() {
        // Stays "up" until spawn or m_7378_ writes the real face.
        this.f_19804_.m_135372_(FACE, "up");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        age++;
        // age is incremented before the comparison, so removal happens on the tick it first
        // reaches maxAge.
        if (age >= maxAge) m_146870_();
    }

    @Override
    public boolean m_6783_(double distance) {
        // Returns true for every distance argument.
        return true;
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        // Age and face are saved; maxAge resets to Integer.MAX_VALUE on load. A save with no
        // face keeps "up".
        age = nbt.m_128451_("Age");
        if (nbt.m_128441_("Face")) this.f_19804_.m_135381_(FACE, nbt.m_128461_("Face"));
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        nbt.m_128405_("Age", age);
        nbt.m_128359_("Face", this.f_19804_.m_135370_(FACE));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
