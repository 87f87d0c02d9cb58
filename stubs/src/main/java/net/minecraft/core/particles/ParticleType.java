// Stand-in for Minecraft 1.18.2 net.minecraft.core.particles.ParticleType: a kind of particle.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}
