// Stand-in for the game's Particle: a point that ages, falls by its gravity, lands on solid blocks and
// is gone at its lifetime.
package net.minecraft.client.particle;

import java.util.Random;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

public abstract class Particle {
    protected final ClientLevel level;
    protected final Random random = new Random();
    public double x, y, z;
    public double f_107215_, f_107216_, f_107217_;
    public float f_107226_;
    /**
     * Fixed at 20 here; the game's Particle picks a random lifetime in its constructor.
     */
    public int f_107225_ = 20;
    public int age;
    public boolean f_107219_ = true;
    public boolean f_107218_;
    public boolean removed;
    public float f_107227_ = 1, f_107228_ = 1, f_107229_ = 1, f_107230_ = 1;

    /**
     * Speeds are stored exactly as given; the game's constructor with speeds adds random jitter to
     * them and rescales them.
     */
    protected Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
    }

    /**
     * Unlike the game's tick, x and z move with no collision and no friction is applied to any
     * speed; only a fall onto a block with a non-empty collision shape is caught, which puts y on
     * that block's top.
     */
    public void m_5989_() {
        if (age++ >= f_107225_) {
            removed = true;
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        x += f_107215_;
        z += f_107217_;
        BlockPos below = BlockPos.m_274561_(x, y + f_107216_, z);
        f_107218_ = f_107219_ && f_107216_ < 0 && !level.m_8055_(below).m_60812_(level, below).isEmpty();
        if (f_107218_) {
            y = below.y() + 1;
            f_107216_ = 0;
        } else {
            y += f_107216_;
        }
    }

    public abstract ParticleRenderType m_7556_();
}
