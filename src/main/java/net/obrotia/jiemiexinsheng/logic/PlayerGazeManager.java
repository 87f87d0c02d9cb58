/*
 * Server-side registry of gazed players, mapping each player's UUID to remaining ticks. apply
 * starts or extends a gaze and tells the client; serverTick counts down once per call, pins
 * horizontal motion, and removes finished entries with a zero-tick packet. isGazing and remaining
 * are read-only lookups.
 */
package net.obrotia.jiemiexinsheng.logic;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;
import net.obrotia.jiemiexinsheng.network.GazeSyncPacket;
import net.obrotia.jiemiexinsheng.network.ModNetwork;
import net.obrotia.jiemiexinsheng.network.StunSyncPacket;

/**
 * 凝视 / 受控管理中心。
 * <ul>
 *   <li>服务端每 tick 遍历 GAZE 一次扣 tick，到期的清除并发送解除包</li>
 *   <li>凝视期间每 tick 清零玩家水平速度</li>
 *   <li>其他系统想查「玩家是否被凝视」统一调 {@link #isGazing(Player)}</li>
 * </ul>
 */
public final class PlayerGazeManager {

    /**
     * Entries are added only by apply and removed only by serverTick, so a player stays gazed
     * until serverTick has run enough times.
     */
    private static final Map<UUID, Integer> GAZE = new HashMap<>();

    private PlayerGazeManager() {
    }

    /**
     * 给玩家叠加凝视（取 max，不缩短已有时间）。
     *
     * @param sp    服务器玩家
     * @param ticks 时长（tick）
     */
    public static void apply(ServerPlayer sp, int ticks) {
        if (sp == null || ticks <= 0) return;
        UUID id = sp.m_142081_();
        int now = GAZE.getOrDefault(id, 0);
        // Only a longer time is stored: with 100 left, apply(60) does nothing; with 30 left, it
        // sets 60 and resends both packets.
        if (ticks <= now) return;
        GAZE.put(id, ticks);
        sendGaze(sp, ticks);
        sendStun(sp, ticks);
    }

    /**
     * 玩家是否正被凝视。
     *
     * @param p 玩家
     * @return 凝视中 true
     */
    public static boolean isGazing(Player p) {
        return p != null && GAZE.getOrDefault(p.m_142081_(), 0) > 0;
    }

    /**
     * 查询凝视剩余 tick。
     *
     * @param p 玩家
     * @return 剩余 tick（无凝视为 0）
     */
    public static int remaining(Player p) {
        return p == null ? 0 : GAZE.getOrDefault(p.m_142081_(), 0);
    }

    /**
     * 服务端 tick 入口：扣减剩余 tick；凝视中清零水平速度，
     * 到期、死亡或离线时移除并发送解除包。
     *
     * @param server 本 tick 的服务器
     */
    public static void serverTick(MinecraftServer server) {
        // Nothing runs without a server or while the map is empty, so the per-player lookups cost
        // nothing when no one is gazed.
        if (server == null || GAZE.isEmpty()) return;
        Iterator<Map.Entry<UUID, Integer>> it = GAZE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            // A UUID with no online player gives null, and the entry is dropped without sending
            // any packet.
            ServerPlayer sp = server.m_6846_().m_11259_(entry.getKey());
            // A fresh apply(60) leaves 59 down to 1 over the next 59 calls, and the 60th call
            // reaches 0 and removes the entry.
            int left = entry.getValue() - 1;
            if (sp == null || sp.m_21224_() || left <= 0) {
                // Removing through the iterator is what allows deleting entries while still
                // walking the map.
                it.remove();
                if (sp != null) {
                    sendGaze(sp, 0);
                    sendStun(sp, 0);
                }
                continue;
            }
            entry.setValue(left);
            // Only the X and Z components are cleared; the current f_82480_ component is kept, so
            // vertical motion continues.
            sp.m_20334_(0.0, sp.m_20184_().f_82480_, 0.0);
            sp.f_19864_ = true;
        }
    }

    private static void sendGaze(ServerPlayer sp, int ticks) {
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> sp),
                new GazeSyncPacket(sp.m_142081_(), ticks));
    }

    private static void sendStun(ServerPlayer sp, int ticks) {
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> sp),
                new StunSyncPacket(sp.m_142081_(), StunSyncPacket.SOURCE_GAZE, ticks));
    }
}
