/*
 * Checks, through the host's interact command, that the specific and plain entity-interact events
 * aimed at the boss are both cancelled with result PASS. The same two events aimed at another
 * player must go through uncancelled.
 */
package net.obrotia.jiemiexinsheng.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.obrotia.jiemiexinsheng.HostTest;
import org.junit.jupiter.api.Test;

class TerminusInteractionGuardTest extends HostTest {

    /** Job 12: both interact events on the boss are cancelled with PASS; other targets are left alone. */
    @Test
    void interactionGuard() {
        summon(true);
        assertEquals("interact Terminus: specific cancelled PASS, plain cancelled PASS", host.run("interact"));
        ServerPlayer other = new ServerPlayer(host.server, host.end, UUID.randomUUID(), "Other");
        // post returns true only when the event was cancelled, so false means the guard left
        // interaction with a non-boss entity alone.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(host.player, InteractionHand.MAIN_HAND, other, Vec3.f_82478_)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(host.player, InteractionHand.MAIN_HAND, other)));
    }
}
