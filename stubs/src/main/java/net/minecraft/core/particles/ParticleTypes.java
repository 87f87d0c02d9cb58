// Stand-in for Minecraft 1.18.2 net.minecraft.core.particles.ParticleTypes: the vanilla particle types the mod sends.
package net.minecraft.core.particles;

/**
 * Unlike Minecraft, which registers each type under an id in the particle type registry, these are
 * plain unregistered objects.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123745_ = new SimpleParticleType(false); // SOUL_FIRE_FLAME
    public static final SimpleParticleType f_123747_ = new SimpleParticleType(false); // FLASH
    public static final SimpleParticleType f_123755_ = new SimpleParticleType(false); // LARGE_SMOKE
    public static final SimpleParticleType f_123760_ = new SimpleParticleType(false); // PORTAL
    public static final SimpleParticleType f_123765_ = new SimpleParticleType(false); // SQUID_INK
    public static final SimpleParticleType f_123767_ = new SimpleParticleType(false); // TOTEM_OF_UNDYING
    public static final SimpleParticleType f_123777_ = new SimpleParticleType(true); // CAMPFIRE_COSY_SMOKE
    public static final SimpleParticleType f_123789_ = new SimpleParticleType(false); // REVERSE_PORTAL
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>(); // BLOCK
    public static final SimpleParticleType f_123799_ = new SimpleParticleType(false); // DRAGON_BREATH
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(false); // END_ROD
    public static final SimpleParticleType f_123812_ = new SimpleParticleType(true); // EXPLOSION_EMITTER
}
