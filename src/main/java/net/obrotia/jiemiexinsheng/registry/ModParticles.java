/*
 * Registers ten particle types through one DeferredRegister, each created by the private
 * register(String) helper. The public register(IEventBus) overload attaches the register to the
 * mod bus. The two overloads share a name and are told apart by argument type.
 */
package net.obrotia.jiemiexinsheng.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 模组专属粒子类型。
 *
 * 全部为 {@link SimpleParticleType}（alwaysShow=true）。
 */
public final class ModParticles {

    /**
     * Must stay above the RegistryObject fields, whose initializers call register(String) and
     * would otherwise find it null.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "jiemiexinsheng");

    /**
     * Registry names, which asset files follow, differ from some field names: NEBULA_RIFT is
     * nebula_cloud_rift, and the VOID_MOTE pair are void_mote_0 and void_mote_1.
     */
    public static final RegistryObject<SimpleParticleType> NEBULA_RIFT = register("nebula_cloud_rift");
    public static final RegistryObject<SimpleParticleType> GRAVITY_CORE = register("gravity_core");
    public static final RegistryObject<SimpleParticleType> ECLIPSE_RING = register("eclipse_ring");
    public static final RegistryObject<SimpleParticleType> ABYSS_FLARE = register("abyss_flare");
    public static final RegistryObject<SimpleParticleType> GRAVITY_STREAK = register("gravity_streak");
    public static final RegistryObject<SimpleParticleType> STAR_STREAK = register("star_streak");

    public static final RegistryObject<SimpleParticleType> VOID_MOTE_THIN = register("void_mote_0");
    public static final RegistryObject<SimpleParticleType> VOID_MOTE_FULL = register("void_mote_1");

    public static final RegistryObject<SimpleParticleType> VIOLET_SHARD = register("violet_shard");
    public static final RegistryObject<SimpleParticleType> BASE_GLOW = register("base_glow");

    private ModParticles() {
    }

    private static RegistryObject<SimpleParticleType> register(String name) {
        // Each supplier builds a new instance, so every name gets its own type object.
        return PARTICLE_TYPES.register(name, () -> new SimpleParticleType(true));
    }

    public static void register(IEventBus bus) {
        PARTICLE_TYPES.register(bus);
    }
}
