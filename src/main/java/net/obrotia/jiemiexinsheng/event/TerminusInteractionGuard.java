/*
 * Cancels both player entity-interaction events whenever the target is a TerminusEntity and sets
 * PASS as the cancellation result. Interactions with any other target are left alone.
 */
package net.obrotia.jiemiexinsheng.event;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;

/**
 * 禁止玩家与 Boss 交互。
 *
 * <p>玩家与 Boss 实体交互时直接取消事件并返回 PASS。</p>
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng")
public final class TerminusInteractionGuard {

    private TerminusInteractionGuard() {}

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof TerminusEntity)) return;
        event.setCanceled(true);
        // PASS is set explicitly, so the cancelled event reports that result instead of its
        // default.
        event.setCancellationResult(InteractionResult.PASS);
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        Entity target = event.getTarget();
        // The position-specific interaction is a separate event type; without this handler,
        // interactions of that kind with the boss would still proceed.
        if (!(target instanceof TerminusEntity)) return;
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.PASS);
    }
}
