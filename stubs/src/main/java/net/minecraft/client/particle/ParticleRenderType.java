// Stand-in for Minecraft 1.18.2 net.minecraft.client.particle.ParticleRenderType: how a group of particles is drawn.
package net.minecraft.client.particle;

public final class ParticleRenderType {
    public static final ParticleRenderType f_107431_ = new ParticleRenderType();

    private ParticleRenderType() {
    }
}
