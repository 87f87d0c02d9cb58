package net.obrotia.jiemiexinsheng.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.mixin.client.InputMixin;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class ClientSyncTest extends HostTest {

    private UUID me() {
        return host.client.f_91074_.m_142081_();
    }

    /** Job 20: the boss opening freezes the local player (InputMixin zeroes the input) until its gaze ends. */
    @Test
    void openingGazeFreezesLocalPlayer() throws Exception {
        TerminusEntity boss = summon(true);
        InputMixin input = new InputMixin();
        input.f_108567_ = 1.0F;
        input.f_108572_ = true;
        java.lang.reflect.Method freeze = InputMixin.class.getDeclaredMethod("jiemie$freezeInput", boolean.class, CallbackInfo.class);
        freeze.setAccessible(true);
        freeze.invoke(input, false, null);
        assertEquals(0.0F, input.f_108567_);
        assertFalse(input.f_108572_);
        host.tick(TerminusEntity.OPENING_GAZE_TICKS - 10);
        assertEquals(10, boss.getGazeTicks(), 1);
        host.tick(11);
        input.f_108567_ = 1.0F;
        freeze.invoke(input, false, null);
        assertEquals(1.0F, input.f_108567_);
    }

    /** Job 23: the gaze image and caption are drawn while the local player is gazed at and vanish after. */
    @Test
    void gazeOverlayFollowsGaze() {
        host.tick(1);
        assertTrue(host.client.f_91062_.drawnThisFrame().isEmpty());
        run("hold summon_token", "useon 0 64 0");
        host.tick(1);
        assertEquals(java.util.List.of("终末凝视着你"), host.client.f_91062_.drawnThisFrame());
        host.tick(180);
        assertTrue(host.client.f_91062_.drawnThisFrame().isEmpty());
    }

    /** Rules: caches keep the longer time, drop on 0, keep sources apart, and other players' entries leave the local player alone. */
    @Test
    void cacheRules() {
        UUID other = UUID.randomUUID();
        ClientGazeCache.set(other, 50);
        ClientGazeCache.set(other, 10);
        ClientStunCache.set(other, "boss", 3);
        ClientStunCache.set(other, "gaze", 1);
        host.tick(1);
        assertEquals(49, ClientGazeCache.remaining(other));
        assertEquals(2, ClientStunCache.remaining(other));
        assertFalse(ClientStunCache.isFrozen(me()));
        assertTrue(host.client.f_91062_.drawnThisFrame().isEmpty());
        ClientStunCache.set(other, "boss", 0);
        ClientGazeCache.set(other, 0);
        assertFalse(ClientStunCache.isFrozen(other));
        assertEquals(0, ClientGazeCache.remaining(other));
    }
}
