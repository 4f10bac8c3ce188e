// Stand-in for the game's Entity: position (bottom centre), a box of its type's size, movement that
// stops at solid blocks, synced data, save data and the capabilities Forge attaches.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private static final double EPSILON = 1.0E-7;

    private final EntityType<?> type;
    private final Level level;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public boolean f_19794_;
    public boolean f_19862_;
    public boolean f_19863_;
    private boolean onGround;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = event.getCapabilities();
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);
    public abstract Packet<ClientGamePacketListener> m_5654_();

    /**
     * The tick here does nothing, unlike the game's entity tick, which runs the base entity tick
     * (fire, fluids, portals and the like) each time.
     */
    public void m_8119_() {}

    public boolean m_7337_(Entity other) { return false; }

    /**
     * The range is the type's width times 64 and takes no view scale, whereas the game scales the
     * bounding box size by 64 and the view distance setting.
     */
    public boolean m_6783_(double distanceSquared) {
        double range = type.width * 64;
        return distanceSquared < range * range;
    }

    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return position; }
    public double m_20186_() { return position.f_82480_; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_); }
    public float m_20206_() { return type.height; }
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void m_146870_() { removed = true; }
    public boolean isRemoved() { return removed; }
    public boolean m_20096_() { return onGround; }

    /**
     * Moves the box by the given amount, Y axis first, then X and Z, each cut short at the face of
     * the first solid block in its way. The collision flags tell what this move hit, and the delta
     * movement loses its part along each axis that was cut short.
     */
    public void m_6478_(MoverType mover, Vec3 move) {
        if (f_19794_) {
            position = position.m_82549_(move);
            return;
        }
        // No step-up and no collision with other entities happen here, unlike the game's move,
        // which lets an entity climb small ledges up to its step height and collides with solid
        // entities.
        double half = type.width / 2;
        double[] min = {position.f_82479_ - half, position.f_82480_, position.f_82481_ - half};
        double[] max = {position.f_82479_ + half, position.f_82480_ + type.height, position.f_82481_ + half};
        double[] wanted = {move.f_82479_, move.f_82480_, move.f_82481_};
        boolean[] hit = new boolean[3];
        for (int axis : new int[] {1, 0, 2}) {
            double d = clip(axis, wanted[axis], min, max);
            hit[axis] = d != wanted[axis];
            min[axis] += d;
            max[axis] += d;
        }
        f_19862_ = hit[0] || hit[2];
        f_19863_ = hit[1];
        onGround = hit[1] && move.f_82480_ < 0;
        deltaMovement = new Vec3(hit[0] ? 0 : deltaMovement.f_82479_, hit[1] ? 0 : deltaMovement.f_82480_,
                hit[2] ? 0 : deltaMovement.f_82481_);
        position = new Vec3(min[0] + half, min[1], min[2] + half);
    }

    private double clip(int axis, double d, double[] min, double[] max) {
        if (d == 0) return 0;
        int b = (axis + 1) % 3, c = (axis + 2) % 3;
        int[] cell = new int[3];
        for (int i = (int) Math.floor(Math.min(min[axis], min[axis] + d)); i <= Math.floor(Math.max(max[axis], max[axis] + d)); i++) {
            for (int j = (int) Math.floor(min[b]); j < max[b]; j++) {
                for (int k = (int) Math.floor(min[c]); k < max[c]; k++) {
                    cell[axis] = i;
                    cell[b] = j;
                    cell[c] = k;
                    BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
                    if (level.m_8055_(pos).m_60812_(level, pos).isEmpty()) continue;
                    if (d > 0 && i >= max[axis] - EPSILON) d = Math.min(d, i - max[axis]);
                    if (d < 0 && i + 1 <= min[axis] + EPSILON) d = Math.max(d, i + 1 - min[axis]);
                }
            }
        }
        return d;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** Writes the capabilities under ForgeCaps and then the entity's own data. */
    public CompoundTag save(CompoundTag tag) {
        // Position, motion and the other base fields that the game's entity writes to its save
        // data are not stored here.
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) caps.m_128365_(key.toString(), serializable.serializeNBT());
        });
        tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        CompoundTag caps = tag.getCompound("ForgeCaps");
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> && caps.get(key.toString()) instanceof Tag saved) {
                ((INBTSerializable<Tag>) provider).deserializeNBT(saved);
            }
        });
        m_7378_(tag);
    }
}
