/*
 * Drives a summoned boss on the server through its opening, phase gates, transition and judgement,
 * with hits of a chosen damage type, and checks phase, health, skin, timers, messages, particles
 * and the lockdown after each. Config edits come first and the helpers build on one another:
 * open() waits out the opening, and toP2() also makes the first hit end P1 and then lets the
 * 180-tick transition run. got() searches every message the player has received during the test.
 */
package net.obrotia.jiemiexinsheng.entity;

import static net.obrotia.jiemiexinsheng.logic.TerminusPhase.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.UUID;

import com.integral.enigmaticlegacy.handlers.SuperpositionHandler;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.client.ClientStunCache;
import net.obrotia.jiemiexinsheng.logic.TerminusLockdown;
import net.obrotia.jiemiexinsheng.registry.ModEntities;
import org.junit.jupiter.api.Test;

class TerminusEntityTest extends HostTest {
    /**
     * Monsters built on this type are spawned only to probe the opening, the lockdown and the
     * judgement; its factory returns null, so the type itself never builds a mob.
     */
    static final EntityType T = EntityType.Builder.m_20704_((t, l) -> null, MobCategory.MONSTER).m_20712_("zombie");
    TerminusEntity open() {
        TerminusEntity b = summon(true);
        host.tick(TerminusEntity.OPENING_TOTAL);
        return b;
    }

    boolean hit(TerminusEntity b, String type) {
        // The 1e6 damage is far above any threshold, so the result and the health loss show what
        // the gate lets through, not the damage asked for.
        return b.m_6469_(new EntityDamageSource(type, host.player), 1e6f);
    }

    boolean got(String s) {
        // Messages are never cleared between checks, so a title counts once it has appeared at any
        // point in the test.
        return host.player.received.stream().anyMatch(r -> r.contains(s));
    }

    TerminusEntity toP2() {
        // With both thresholds at 9998 one hit takes the boss to 1 HP; the player's 1e6 health
        // keeps it alive through any reflected damage, and 180 ticks cover the transition into P2.
        config(Map.of("phase.thresholdP1", 9998.0, "phase.thresholdP2", 9998.0));
        TerminusEntity b = open();
        host.player.m_21051_(Attributes.f_22276_).m_22118_(
                new AttributeModifier(UUID.randomUUID(), "t", 1e6, AttributeModifier.Operation.ADDITION));
        host.player.m_21153_(1e6f);
        hit(b, "player");
        host.tick(180);
        return b;
    }

    /** Job 5: the opening holds the boss, titles, flashes and freezes players (mobs still join), then purges, locks and sets the domain. */
    @Test
    void opening() {
        TerminusEntity b = summon(true);
        var at = b.m_20182_();
        host.tick(60);
        // 60 ticks into the opening a new monster may still join the level, yet the boss refuses
        // the hit and stays where it was summoned.
        Monster m = new Monster(T, host.end) {};
        m.m_7678_(0.5, 65, 0.5, 0, 0);
        assertTrue(host.end.m_7967_(m));
        assertFalse(hit(b, "player"));
        assertEquals(at, b.m_20182_());
        assertEquals(60, b.getFxProgress());
        assertTrue(got("终末将审判你"));
        assertTrue(host.end.sentParticles.containsKey(ParticleTypes.f_123747_));
        assertTrue(ClientStunCache.isFrozen(host.player.m_142081_()));
        // A save and load in the middle of the opening keeps the opening flag on the copy.
        CompoundTag tag = new CompoundTag();
        b.m_7380_(tag);
        TerminusEntity loaded = ModEntities.TERMINUS.get().m_20615_(host.end);
        loaded.m_7378_(tag);
        assertTrue(loaded.isOpening());
        // After 180 ticks the opening has ended, the earlier monster has been purged, the lockdown
        // rejects new monsters, and the domain is set.
        host.tick(120);
        assertEquals(-1, b.getFxProgress());
        assertTrue(m.m_146910_());
        assertTrue(TerminusLockdown.isLocked(host.end));
        assertFalse(host.end.m_7967_(new Monster(T, host.end) {}));
        assertTrue(b.getDomainRadius() > 0);
    }

    /** Job 6: hits land as the threshold, phase follows health and reflect starts at P1_2. */
    @Test
    void phases() {
        config(Map.of("phase.thresholdP1", 300.0, "phase.cooldownP1", 0.0));
        TerminusEntity b = open();
        float h = b.m_21233_();
        // Even 1e6 damage takes exactly the 300 threshold, and the move to P1_2 reflects nothing:
        // the player stays at 20.
        assertTrue(hit(b, "player"));
        assertEquals(h - 300, b.m_21223_());
        assertEquals(P1_2, b.getPhase());
        assertEquals(0, b.getSkinId());
        assertEquals(20, host.player.m_21223_());
        // The second hit takes another 300 (P1_3), and this time the player loses health because
        // reflect is active from P1_2.
        hit(b, "player");
        assertEquals(h - 600, b.m_21223_());
        assertEquals(P1_3, b.getPhase());
        assertTrue(host.player.m_21223_() < 20);
    }

    /** Job 6: P1_3 needs Beyond Path (held or worn); P1_4 needs false justice from a cursed player holding it. */
    @Test
    void gates() {
        config(Map.of("phase.cooldownP1", 0.0));
        TerminusEntity b = open();
        // Three hits get through below, and 297 = 3 * 99, so each accepted hit takes 99.
        float h = b.m_21233_() - 297;
        // The phase is set again before each gate check, so every check starts from the phase it
        // tests.
        run("/jiemiexinsheng phase p1_3");
        assertFalse(hit(b, "player"));
        run("hold beyond_path");
        assertTrue(hit(b, "player"));
        run("hold nothing", "curio beyond_path beyond_path", "/jiemiexinsheng phase p1_3");
        assertTrue(hit(b, "player"));
        run("/jiemiexinsheng phase p1_4", "hold enigmaticaddons:false_justice");
        // Holding false justice is not enough until the player is cursed; the cursed hit is the
        // third that lands.
        assertFalse(hit(b, "false_justice"));
        SuperpositionHandler.setTheCursedOne(host.player, true);
        assertTrue(hit(b, "false_justice"));
        assertEquals(h, b.m_21223_());
        // In P1_4 a plain player hit changes nothing, and without the item in hand false justice
        // is refused again.
        run("/jiemiexinsheng phase p1_4");
        hit(b, "player");
        assertEquals(h, b.m_21223_());
        run("hold nothing", "/jiemiexinsheng phase p1_4");
        assertFalse(hit(b, "false_justice"));
    }

    /** Job 7: at 1 HP P1 holds P1_4 for 180 ticks (title, particles, synced ticks), then P2_1 at full health. */
    @Test
    void transition() {
        config(Map.of("phase.thresholdP1", 9998.0));
        TerminusEntity b = open();
        hit(b, "player");
        // A 9998 threshold stops the hit at 1 HP, which starts the 180-tick hold in P1_4 with skin
        // 1.
        assertEquals(1, b.m_21223_());
        assertEquals(P1_4, b.getPhase());
        assertEquals(1, b.getSkinId());
        assertEquals(180, b.getTransitionTicks());
        assertTrue(got("劫灭于此，终末将至"));
        host.end.sentParticles.clear();
        // After 179 ticks one tick is left, hits are still refused and the transition particles
        // are being sent; the next tick enters P2_1 at full health and clears the timer to -1.
        host.tick(179);
        assertEquals(1, b.getTransitionTicks());
        assertFalse(hit(b, "arrow"));
        assertTrue(host.end.sentParticles.containsKey(ParticleTypes.f_123765_));
        host.tick(1);
        assertEquals(P2_1, b.getPhase());
        assertEquals(b.m_21233_(), b.m_21223_());
        assertEquals(-1, b.getTransitionTicks());
    }

    /** Job 9: at 1 HP in P2 the judgement freezes and executes the players in range, then the boss revives to the configured health. */
    @Test
    void judgement() {
        config(Map.of("judgement.reviveHealth", 777.0));
        TerminusEntity b = toP2();
        hit(b, "player");
        // The hit at 1 HP in P2 starts judgement state 1 with 180 ticks, skin 2 and the player
        // frozen.
        assertEquals(1, b.debugJudgementState());
        assertEquals(180, b.getJudgeRemain());
        assertEquals(2, b.getSkinId());
        assertTrue(got("与我一同，埋葬于旧日"));
        assertTrue(ClientStunCache.isFrozen(host.player.m_142081_()));
        assertFalse(hit(b, "arrow"));
        boolean[] died = {false};
        Monster m = new Monster(T, host.end) {
            @Override public void m_6667_(DamageSource s) { died[0] = true; }
        };
        m.m_21153_(1);
        // During the judgement, a 1-health monster given to m_7327_ has its m_6667_ override
        // called.
        b.m_7327_(m);
        assertTrue(died[0]);
        // 183 ticks covers the 180-tick countdown: the player has been executed, the boss revives
        // at the configured 777, and the state is back to 0.
        host.tick(183);
        assertFalse(host.player.m_6084_());
        assertTrue(got("Dev湮灭于终末的审判。"));
        assertTrue(got("jiemiexinsheng:battle_not_over"));
        assertEquals(777, b.m_21223_());
        assertEquals(0, b.debugJudgementState());
    }

    /** Job 9: a judgement that kills nobody kills the boss. */
    @Test
    void judgementSparesAll() {
        TerminusEntity b = toP2();
        // A spectator is not executed, so this judgement kills nobody, and 183 ticks later the
        // boss itself is dead.
        host.player.setGameMode(ServerPlayer.GameMode.SPECTATOR);
        hit(b, "player");
        host.tick(183);
        assertFalse(b.m_6084_());
    }
}
