/*
 * Checks that the living-event handler grants world_malice when a neutral wolf hurts a player
 * holding the defiled token, and battle_not_over when that player dies while the boss is judging.
 * It also checks that neither advancement is granted in the near cases. Each grant is read back
 * from the player's received log, where it appears as an "[advancement] id" line.
 */
package net.obrotia.jiemiexinsheng.event;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import org.junit.jupiter.api.Test;

class AdvancementHandlerTest extends HostTest {
    /**
     * The exact log lines that contains() must match, including prefix and namespace.
     */
    private static final String MALICE = "[advancement] jiemiexinsheng:world_malice", NOT_OVER = "[advancement] jiemiexinsheng:battle_not_over";

    /** Job 16: world_malice when a neutral mob hurts a defiled-token holder; battle_not_over on death during judgement. */
    @Test
    void livingEventAdvancements() {
        run("hold defiled_token");
        host.player.m_6469_(DamageSource.m_19370_(TokenHandlerTest.spawn(host, TokenHandlerTest.WOLF)), 1);
        assertTrue(host.player.received.contains(MALICE));
        TerminusEntity boss = summon(true);
        host.tick(TerminusEntity.OPENING_TOTAL);
        // Fatal damage is allowed only while health is set to 50, then switched off before the
        // phase is forced to p2_1. From 50 health, the 100-point player hit leaves the boss in
        // judgement instead of killing it.
        boss.setFatalDamageAllowed(true);
        boss.m_21153_(50);
        boss.setFatalDamageAllowed(false);
        run("/jiemiexinsheng phase p2_1");
        boss.m_6469_(new EntityDamageSource("player", host.player), 100);
        assertTrue(boss.isInJudgement());
        // The player dies with the boss still judging, which is what grants battle_not_over.
        host.player.m_6074_();
        assertTrue(host.player.received.contains(NOT_OVER));
    }

    /** Job 16: no world_malice without the token, from hostile mobs or without an attacker; no battle_not_over outside judgement. */
    @Test
    void advancementConditions() {
        // The wolf's first hit lands before the token is held, so it must not count even though
        // the source is a neutral mob.
        var wolf = DamageSource.m_19370_(TokenHandlerTest.spawn(host, TokenHandlerTest.WOLF));
        host.player.m_6469_(wolf, 1);
        run("hold defiled_token");
        host.player.m_6469_(DamageSource.m_19370_(TokenHandlerTest.spawn(host, TokenHandlerTest.ZOMBIE)), 2);
        // A generic source has no attacker, so there is no mob to judge as neutral.
        host.player.m_6469_(new DamageSource("generic"), 3);
        // The boss is present but still opening, not judging, so the death that follows grants
        // nothing.
        summon(true);
        host.player.m_6074_();
        assertTrue(host.player.m_21224_());
        assertFalse(host.player.received.contains(MALICE) || host.player.received.contains(NOT_OVER));
    }
}
