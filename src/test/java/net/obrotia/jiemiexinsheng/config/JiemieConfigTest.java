/*
 * Shows that the phase threshold and cooldown written to the COMMON config file take effect on an
 * already summoned boss, after only a reload.
 */
package net.obrotia.jiemiexinsheng.config;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import org.junit.jupiter.api.Test;

class JiemieConfigTest extends HostTest {

    /** Job 18: threshold and cooldown edited in the file rule the live boss's damage gate. */
    @Test
    void editsReachTheBoss() {
        TerminusEntity boss = summon(false);
        // With the default settings the player's plain attack does not get past the gate.
        assertFalse(host.player.attack(boss));
        config(Map.of("phase.thresholdP1", 0.5, "phase.cooldownP1", 0.0));
        assertTrue(host.player.attack(boss));
        assertTrue(host.player.attack(boss));
        // Two attacks landed at a 0.5 threshold, so health fell by 2 * 0.5 = 1.0.
        assertEquals(boss.m_21233_() - 1.0f, boss.m_21223_());
        config(Map.of("phase.cooldownP1", 0.9));
        assertFalse(host.player.attack(boss));
    }
}
