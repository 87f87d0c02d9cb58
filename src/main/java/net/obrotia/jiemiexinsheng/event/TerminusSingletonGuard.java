/*
 * Cancels the join of a TerminusEntity into a ServerLevel that already lists a different
 * TerminusEntity for which m_146910_ is false, and logs the dimension and both UUIDs. A boss that
 * is alone in the level is admitted, and so is one whose UUID matches a listed entity. Only the
 * joining level's m_8583_ list is scanned.
 */
package net.obrotia.jiemiexinsheng.event;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.JiemieXinshengMod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;

/**
 * 终末半神单例守卫：**同一维度内**只允许**一只**未移除的 Boss。
 *
 * <p>{@link #onEntityJoin} 只扫描触发事件的 {@link ServerLevel} 自身的实体，不跨维度判重。</p>
 *
 * <ul>
 *   <li>同维度已有相同 UUID 的 Boss → 放行</li>
 *   <li>同维度已有另一只 Boss → 取消入场并记录日志，已在场的 Boss 不受影响</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng")
public final class TerminusSingletonGuard {

    private TerminusSingletonGuard() {}

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinWorldEvent event) {
        if (event.getWorld().m_5776_()) return;
        if (!(event.getEntity() instanceof TerminusEntity incoming)) return;
        if (!(event.getWorld() instanceof ServerLevel sl)) return;

        UUID incomingId = incoming.m_142081_();

        // 同维度内扫描是否已有另一只 Boss
        UUID rivalId = null;
        for (Entity e : sl.m_8583_()) {
            // The incoming entity may already be in the list, so it is skipped and never counted
            // as its own rival.
            if (e == incoming) continue;
            if (!(e instanceof TerminusEntity other)) continue;
            // Entities for which m_146910_ is true are not counted as rivals.
            if (other.m_146910_()) continue;
            // A matching UUID returns at once, even after a rival was seen: with the list [B, A2]
            // and incoming A sharing A2's UUID, B sets rivalId, then A2 matches and the join is
            // allowed.
            if (other.m_142081_().equals(incomingId)) {
                // UUID 相同：放行
                return;
            }
            // Only the last rival seen is kept, and it is used only in the log line.
            rivalId = other.m_142081_();
        }

        if (rivalId == null) return; // 同维度独此一只

        event.setCanceled(true);

        JiemieXinshengMod.LOGGER.warn("[jiemiexinsheng] 单例守卫拦下一只终末半神：维度={} 已在场={} 被拒={}",
                sl.m_46472_().m_135782_(), rivalId, incomingId);
    }
}
