package com.talderen.bloodbath;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
public class BloodParticle extends TextureSheetParticle {
    /**
     * A counter kept separately from the particle's own age. maxAge is also the lifetime set
     * below, so the fade ends with the particle.
     */
    private int age = 0;
    private final int maxAge = 40;

    protected BloodParticle(ClientLevel level, double x, double y, double z, 
                           double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        // Use the given velocity directly
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;

        this.f_107226_ = 0.8f; // Gravity
        this.f_107663_ = 0.15f; // Smaller particles

        this.f_107225_ = maxAge; // Lifetime in ticks
        this.f_107219_ = true; // Should collide with terrain
        // Dark red color
        this.f_107227_ = 0.9f;
        this.f_107228_ = 0.05f;
        this.f_107229_ = 0.05f;
        this.f_107230_ = 1.0f; // Fully opaque
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        
        age++;
        
        // Fade out in the last part of life
        if (age > maxAge * 0.7) {
            // Fading starts once age passes 28 (40 * 0.7). At age 29 alpha is about 0.92, at 34 it
            // is 0.5 (1 - 6/12), and at 40 it is 0.
            this.f_107230_ = 1.0f - ((float)(age - maxAge * 0.7) / (maxAge * 0.3f));
        }
        
        // On the ground - slow down and shrink
        if (this.f_107218_) {
            // Only horizontal speed is cut, to 30% per call, and vertical speed is left alone.
            // Size shrinks 2% per call, e.g. 0.15 to 0.147.
            this.f_107215_ *= 0.3;
            this.f_107217_ *= 0.3;
            this.f_107663_ *= 0.98f;
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        /**
         * The given speeds become the new particle's velocity unchanged.
         */
        @Nullable
        @Override
        public Particle m_6966_(SimpleParticleType particleType, ClientLevel level, 
                              double x, double y, double z, 
                              double xSpeed, double ySpeed, double zSpeed) {
            BloodParticle particle = new BloodParticle(level, x, y, z, xSpeed, ySpeed, zSpeed);
            // The constructor sets no sprite, so it has to be chosen here from spriteSet before
            // returning.
            particle.m_108335_(spriteSet);
            return particle;
        }
    }
}
