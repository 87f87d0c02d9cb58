/*
 * Creates each of the mod's ten particle types through the client particle engine, ticks it until
 * it dies, and checks that it fades out and leaves the engine's list. A last check builds one star
 * streak and reads its roll to see that it points along its motion.
 */
package net.obrotia.jiemiexinsheng.client;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.registry.ModParticles;
import org.junit.jupiter.api.Test;

class ParticlesTest extends HostTest {

    /**
     * The field is private, so it is read by reflection; the test uses it as the particle's alpha.
     */
    private static float alpha(Particle p) throws Exception {
        Field f = Particle.class.getDeclaredField("f_107230_");
        f.setAccessible(true);
        return f.getFloat(p);
    }

    /** Job 29: each of the 10 providers builds its particle, which ages, fades and expires; a streak points along its horizontal motion. */
    @Test
    void particlesAgeAndFade() throws Exception {
        List<RegistryObject<SimpleParticleType>> types = List.of(ModParticles.NEBULA_RIFT, ModParticles.GRAVITY_CORE,
                ModParticles.ECLIPSE_RING, ModParticles.ABYSS_FLARE, ModParticles.GRAVITY_STREAK, ModParticles.STAR_STREAK,
                ModParticles.VOID_MOTE_THIN, ModParticles.VOID_MOTE_FULL, ModParticles.VIOLET_SHARD, ModParticles.BASE_GLOW);
        for (RegistryObject<SimpleParticleType> type : types) {
            Particle p = host.client.f_91061_.createParticle(type.get(), 0.5, 70, 0.5, 0.01, 0.01, 0.01);
            String name = String.valueOf(ForgeRegistries.PARTICLE_TYPES.getKey(type.get()));
            assertNotNull(p, name);
            float peak = 0, last = 0;
            int ticks = 0;
            // A 60-tick cap keeps a particle that never expires from hanging the test; the
            // following asserts then fail with the particle's registry name.
            while (p.isAlive() && ticks++ < 60) {
                host.tick(1);
                last = alpha(p);
                peak = Math.max(peak, last);
            }
            assertFalse(p.isAlive(), name);
            assertFalse(host.client.f_91061_.getParticles().contains(p));
            // A particle passes if it lived more than 3 ticks, peaked above 0.05 and ended below
            // half of its peak, e.g. a peak of 0.8 with a last value under 0.4.
            assertTrue(ticks > 3 && peak > 0.05f && last < peak * 0.5f, name + " " + p);
        }
        Field roll = Particle.class.getDeclaredField("f_107231_");
        roll.setAccessible(true);
        // The motion is only along z (0.3), and the roll comes out as PI / 2.
        Particle streak = host.client.f_91061_.createParticle(ModParticles.STAR_STREAK.get(), 0.5, 70, 0.5, 0, 0, 0.3);
        assertEquals(Math.PI / 2, roll.getFloat(streak), 1e-6);
    }
}
