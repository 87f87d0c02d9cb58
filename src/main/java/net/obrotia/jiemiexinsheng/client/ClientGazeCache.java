/*
 * Keeps a client-side count of remaining ticks for each player UUID. Callers write it with set and
 * read it with remaining or isGazing. Calling tick once per tick counts every entry down until it
 * drops out, and clear empties everything.
 */
package net.obrotia.jiemiexinsheng.client;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 客户端：每个玩家（含本人）当前是否被终末注视。
 * 值为剩余 tick，由 {@link #tick} 逐 tick 衰减。
 */
public final class ClientGazeCache {

    private static final Map<UUID, Integer> GAZE = new ConcurrentHashMap<>();

    private ClientGazeCache() {}

    public static void set(UUID id, int ticks) {
        if (id == null) return;
        // A zero or negative count removes the player, so set(id, 0) ends the state at once.
        if (ticks <= 0) GAZE.remove(id);
        else GAZE.merge(id, ticks, Math::max);   // 多次刷新取较大剩余时长
    }

    public static int remaining(UUID id) {
        Integer v = id == null ? null : GAZE.get(id);
        return v == null ? 0 : v;
    }

    public static boolean isGazing(UUID id) {
        return remaining(id) > 0;
    }

    /** 每次调用将所有剩余 tick 减一，归零即移除。 */
    public static void tick() {
        if (GAZE.isEmpty()) return;
        Iterator<Map.Entry<UUID, Integer>> it = GAZE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> e = it.next();
            int next = e.getValue() - 1;
            if (next <= 0) it.remove();
            else e.setValue(next);
        }
    }

    public static void clear() { GAZE.clear(); }
}
