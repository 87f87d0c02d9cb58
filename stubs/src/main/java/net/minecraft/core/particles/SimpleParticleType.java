// Stand-in for Minecraft 1.18.2 net.minecraft.core.particles.SimpleParticleType: a particle type without parameters.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
    }

    @Override
    public SimpleParticleType m_6012_() {
        return this;
    }
}
