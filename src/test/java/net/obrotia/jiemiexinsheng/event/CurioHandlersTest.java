/*
 * Drives the two curios through the host's curio command and real damage calls, reading health
 * before and after each hit to measure what gets through. Each curio is first tried in the other's
 * slot, where equipping must fail, so slot checks are proven before any effect. POISON and SPEED
 * are bare effects that differ only in category, which shows the effect block goes by category
 * alone.
 */
package net.obrotia.jiemiexinsheng.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.obrotia.jiemiexinsheng.HostTest;
import org.junit.jupiter.api.Test;

class CurioHandlersTest extends HostTest {
    private static final MobEffect POISON = new MobEffect(MobEffectCategory.HARMFUL, 0);
    private static final MobEffect SPEED = new MobEffect(MobEffectCategory.BENEFICIAL, 0);

    /**
     * Returns the health lost to one hit; zeroing f_19802_ first makes every call start from the
     * same state, so hits made one after another in a test are each measured.
     */
    private float hurt(DamageSource source, float amount) {
        ServerPlayer p = host.player;
        float before = p.m_21223_();
        p.f_19802_ = 0;
        p.m_6469_(source, amount);
        return before - p.m_21223_();
    }

    /** Job 14: Beyond Path fits only its slot, halves damage taken (void aside), adds 50% against non-bosses and refuses harmful effects. */
    @Test
    void beyondPath() {
        assertEquals("equipped: false", host.run("curio newborn_sprout beyond_path"));
        // With nothing equipped, a 4-point generic hit costs all 4.
        assertEquals(4, hurt(new DamageSource("generic"), 4));
        assertEquals("equipped: true", host.run("curio beyond_path beyond_path"));
        // Equipped, the same hit costs 2 (4 × 0.5), while the void source next still costs the
        // full 4.
        assertEquals(2, hurt(new DamageSource("generic"), 4));
        assertEquals(4, hurt(DamageSource.f_19317_, 4));
        assertFalse(host.player.m_7292_(new MobEffectInstance(POISON, 100, 0)));
        assertTrue(host.player.m_7292_(new MobEffectInstance(SPEED, 100, 0)));
        assertFalse(host.player.hasEffect(POISON));
        // A fresh player hit for 4 by the holder ends at 14: from 20 that is 6 taken, 4 plus 50%
        // because the target is not a boss.
        ServerPlayer other = new ServerPlayer(host.server, host.end, UUID.randomUUID(), "Other");
        other.m_6469_(new EntityDamageSource("player", host.player), 4);
        assertEquals(14, other.m_21223_());
    }

    /** Job 15: Newborn Sprout fits only its slot, cancels every attack but the void's and keeps health at 100 or more each tick. */
    @Test
    void newbornSprout() {
        assertEquals("equipped: false", host.run("curio beyond_path newborn_sprout"));
        assertEquals("equipped: true", host.run("curio newborn_sprout newborn_sprout"));
        // The hit is refused outright, and health stays at 20 until the next tick raises both max
        // health and health to 100.
        assertFalse(host.player.m_6469_(new DamageSource("generic"), 4));
        assertEquals(20, host.player.m_21223_());
        host.tick(1);
        assertTrue(host.player.m_21133_(Attributes.f_22276_) >= 100);
        assertEquals(100, host.player.m_21223_());
        // Void damage still lands while the sprout is worn, and the following tick restores 100.
        assertEquals(4, hurt(DamageSource.f_19317_, 4));
        host.tick(1);
        assertEquals(100, host.player.m_21223_());
        // With health at 50 and the player moved to y -70, one tick of void damage is expected to
        // leave health under 50.
        host.player.m_21153_(50);
        host.player.m_6021_(0.5, -70, 0.5);
        host.tick(1);
        assertTrue(host.player.m_21223_() < 50);
    }
}
