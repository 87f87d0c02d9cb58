package net.obrotia.jiemiexinsheng.event;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.damagesource.EntityDamageSource;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import org.junit.jupiter.api.Test;

class CombatHandlerTest extends HostTest {
    TerminusEntity b;

    boolean hit(String type, float x) {
        return b.m_6469_(new EntityDamageSource(type, host.player), x);
    }

    void open() {
        b = summon(true);
        host.tick(TerminusEntity.OPENING_TOTAL);
    }

    /** Job 6: hits below the threshold, within the cooldown or decayed per player and damage type are ignored until the cycle resets. */
    @Test
    void ignoredHits() {
        open();
        float h = b.m_21223_();
        assertFalse(hit("player", 98));
        assertTrue(hit("player", 99));
        assertFalse(hit("player", 1000));
        host.tick(18);
        assertFalse(hit("player", 99));
        assertTrue(hit("arrow", 99));
        host.tick(162);
        assertTrue(hit("player", 99));
        assertEquals(h - 297, b.m_21223_());
    }
}
