package net.obrotia.jiemiexinsheng.event;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Abilities;
import net.obrotia.jiemiexinsheng.HostTest;
import org.junit.jupiter.api.Test;

class PlayerRestrictionHandlerTest extends HostTest {
    private static final String BLOCKED = "[chat] " + PlayerRestrictionHandler.MSG_BLOCKED;

    private boolean flightAfterTick() {
        Abilities a = host.player.m_150110_();
        a.f_35936_ = a.f_35935_ = true;
        host.tick(1);
        return a.f_35936_ || a.f_35935_;
    }

    /** Job 11: near a living boss a survival player loses flight and other commands are refused; the mod's own command runs. */
    @Test
    void restrictions() {
        summon(true);
        assertFalse(flightAfterTick());
        assertEquals("result 0", host.run("/help"));
        assertTrue(host.player.received.contains(BLOCKED));
        assertTrue(host.player.m_8960_().m_135996_(host.server.m_129889_()
                .m_136041_(new ResourceLocation("jiemiexinsheng", "power_not_yours"))).m_8193_());
        assertEquals("result 1", host.run("/jiemiexinsheng info"));
    }

    /** Restriction rule: flight kept by creative players and beyond 99; healing stopped only near a judging boss; commands free once no boss lives. */
    @Test
    void boundaries() {
        summon(true);
        host.player.setGameMode(ServerPlayer.GameMode.CREATIVE);
        assertTrue(flightAfterTick());
        host.player.setGameMode(ServerPlayer.GameMode.SURVIVAL);
        host.player.m_6021_(120.5, 65, 0.5);
        assertTrue(flightAfterTick());
        host.player.m_6021_(0.5, 65, 90.5);
        host.player.m_21153_(10);
        host.player.m_5634_(2);
        assertEquals(12, host.player.m_21223_());
        run("/jiemiexinsheng phase judgement");
        host.player.m_5634_(2);
        assertEquals(12, host.player.m_21223_());
        host.player.m_6021_(0.5, 65, 120.5);
        host.player.m_5634_(2);
        assertEquals(14, host.player.m_21223_());
        run("/jiemiexinsheng clear");
        host.player.received.clear();
        host.run("/help");
        assertFalse(host.player.received.contains(BLOCKED));
    }
}
