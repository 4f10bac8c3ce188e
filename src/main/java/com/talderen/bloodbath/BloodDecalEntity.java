/*
 * Defines a splatter entity that keeps a face name in synced data and counts its own age on every
 * tick. spawnSplatter builds one from the registered type, lifts it 0.02 above the given point,
 * writes the face's name and adds it to the level, but only when level.m_5776_() is false. getFace
 * parses the stored name back into a Direction, and the name and the age are written to and read
 * from NBT under "Face" and "Age".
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
 * Floor/ceiling blood splatters.
 */
public class BloodDecalEntity extends Entity {

    /**
     * The face is kept as a Direction name string rather than an enum, so every reader goes
     * through getFace, which converts it back with Direction.m_122402_.
     */
    private static final EntityDataAccessor<String> FACE =
            SynchedEntityData.m_135353_(BloodDecalEntity.class, EntityDataSerializers.f_135030_);

    /**
     * At Integer.MAX_VALUE the age check in m_8119_ only fires once age has counted all the way up
     * to that value, and no shown code lowers it.
     */
    private int maxAge = Integer.MAX_VALUE;
    private int age = 0;

    public BloodDecalEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        // Set true here and in WallBloodDecalEntity, while BloodDropEntity sets the same field
        // false.
        this.f_19794_ = true;
    }

    public static void spawnSplatter(Level level, Vec3 pos, Direction face) {
        if (level.m_5776_()) return;
        BloodDecalEntity decal = new BloodDecalEntity(KillaRegistry.BLOOD_DECAL_ENTITY.get(), level);
        // This 0.02 lift comes on top of the 0.02 step BloodDropEntity already takes along the
        // face normal. An UP hit at y = 64.0 ends at 64.04, while a DOWN hit steps to 63.98 and is
        // lifted back to 64.0.
        decal.m_6034_(pos.f_82479_, pos.f_82480_ + 0.02, pos.f_82481_);
        // m_122433_ gives the face's name, which is the form getFace expects to parse.
        decal.f_19804_.m_135381_(FACE, face.m_122433_());
        level.m_7967_(decal);
    }

    public Direction getFace() {
        return Direction.m_122402_(this.f_19804_.m_135370_(FACE));
    }

    @Override
    protected void m_8097_() {
        // "up" is what getFace returns until spawnSplatter or m_7378_ overwrites it.
        this.f_19804_.m_135372_(FACE, "up");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        age++;
        // age is incremented before the comparison, so removal happens on the tick where the count
        // first reaches maxAge.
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
