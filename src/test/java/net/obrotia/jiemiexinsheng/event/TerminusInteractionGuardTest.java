package net.obrotia.jiemiexinsheng.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.obrotia.jiemiexinsheng.HostTest;
import org.junit.jupiter.api.Test;

class TerminusInteractionGuardTest extends HostTest {
    private boolean cancelled(Entity target) {
        var specific = new PlayerInteractEvent.EntityInteractSpecific(host.player, InteractionHand.MAIN_HAND, target, Vec3.f_82478_);
        var plain = new PlayerInteractEvent.EntityInteract(host.player, InteractionHand.MAIN_HAND, target);
        boolean a = MinecraftForge.EVENT_BUS.post(specific), b = MinecraftForge.EVENT_BUS.post(plain);
        assertEquals(a, b);
        assertEquals(InteractionResult.PASS, specific.getCancellationResult());
        assertEquals(InteractionResult.PASS, plain.getCancellationResult());
        return a;
    }

    /** Job 12: both interact events on the boss are cancelled with PASS; other targets are left alone. */
    @Test
    void interactionGuard() {
        assertTrue(cancelled(summon(true)));
        assertEquals("interact Terminus: specific cancelled PASS, plain cancelled PASS", host.run("interact"));
        assertFalse(cancelled(new ServerPlayer(host.server, host.end, UUID.randomUUID(), "Other")));
    }
}
