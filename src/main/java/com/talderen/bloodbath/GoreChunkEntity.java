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
 * A chunk, randomly marked bone or not, that falls, stops on the ground and removes itself after
 * maxAge (400) calls.
 */
public class GoreChunkEntity extends Entity {
    private boolean isBone = false;
    private int maxAge = 400; // 20 seconds
    private int age = 0;

    public GoreChunkEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = false;
    }

    /**
     * Random draws run in order: isBone, then x, y and z speed. Horizontal speed is direction x/z
     * times 0.4 to 1.0. direction y is ignored and upward speed is always 0.2 to 0.8. E.g.
     * direction (1,0,0) with every draw 0.5 gives (0.7, 0.5, 0).
     */
    public static void spawn(Level level, Vec3 pos, Vec3 direction, Random random) {
        if (level.m_5776_()) return;

        GoreChunkEntity chunk = new GoreChunkEntity(KillaRegistry.GORE_CHUNK_ENTITY.get(), level);
        chunk.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        chunk.isBone = random.nextBoolean();

        // Give it randomized velocity along the given direction
        chunk.m_20334_(
            direction.f_82479_ * (0.4 + random.nextDouble() * 0.6),
            0.2 + random.nextDouble() * 0.6,
            direction.f_82481_ * (0.4 + random.nextDouble() * 0.6)
        );

        level.m_7967_(chunk);
    }

    public boolean isBone() {
        return isBone;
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
            // one call. The damping slows all axes.
            this.m_20256_(this.m_20184_().m_82520_(0, -0.08, 0));
            this.m_20256_(this.m_20184_().m_82490_(0.98)); // Air resistance
        } else {
            // Stop on ground
            this.m_20256_(Vec3.f_82478_);
        }

        // Moves after the velocity update, so a grounded chunk, whose velocity was just zeroed,
        // stays put.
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
        // maxAge is not saved, so a reloaded chunk always uses 400.
        age = tag.m_128451_("Age");
        isBone = tag.m_128471_("IsBone");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age);
        tag.m_128379_("IsBone", isBone);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
