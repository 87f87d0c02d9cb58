// Stand-in for Minecraft 1.18.2 net.minecraft.core.particles.ParticleOptions: a particle type with its parameters.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
