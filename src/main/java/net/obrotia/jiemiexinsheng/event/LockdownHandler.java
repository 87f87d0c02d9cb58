/*
 * Cancels the join of any Mob into a world that TerminusLockdown reports as locked. TerminusEntity
 * and anything accepted by TerminusLockdown.isExempt are let through.
 */
package net.obrotia.jiemiexinsheng.event;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.logic.TerminusLockdown;

/**
 * 终末封锁期间的兜底：世界被封锁时，阻止除 Boss 与豁免实体外的任何生物加入世界。
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng")
public final class LockdownHandler {

    private LockdownHandler() {
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinWorldEvent event) {
        // Returns early when m_5776_ is true, so the lock check runs only for the other kind of
        // world.
        if (event.getWorld().m_5776_()) return;
        if (!(event.getEntity() instanceof Mob)) return;
        // The boss and exemption checks come before the lock lookup, so those entities are never
        // cancelled, even while the world is locked.
        if (event.getEntity() instanceof TerminusEntity) return;
        if (TerminusLockdown.isExempt(event.getEntity())) return;
        if (TerminusLockdown.isLocked(event.getWorld())) {
            event.setCanceled(true);
        }
    }
}
