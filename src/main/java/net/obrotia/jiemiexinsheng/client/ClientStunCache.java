/*
 * Tracks per-player freeze durations kept separately for each named source, so one source ending
 * leaves the others in place. set writes one source, remaining reports the longest of them, and
 * tick, called once per tick, counts every source down and discards players left with none; clear
 * drops all.
 */
package net.obrotia.jiemiexinsheng.client;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 客户端：每个玩家当前是否被冻结。多源独立，任一来源在冻结即真。
 * 各来源以剩余 tick 存放。
 */
public final class ClientStunCache {

    private static final Map<UUID, Map<String, Integer>> SOURCES = new ConcurrentHashMap<>();

    private ClientStunCache() {}

    /** {@code source} 为来源标识；{@code ticks <= 0} 时移除该来源。 */
    public static void set(UUID id, String source, int ticks) {
        if (id == null || source == null) return;
        if (ticks <= 0) {
            Map<String, Integer> m = SOURCES.get(id);
            if (m != null) {
                m.remove(source);
                // Removing the player once its last source is gone means tick and remaining never
                // meet an empty inner map from this path.
                if (m.isEmpty()) SOURCES.remove(id);
            }
        } else {
            // Merging with max keeps the longer duration: a source at 5 stays 5 when set to 3, and
            // becomes 8 when set to 8.
            SOURCES.computeIfAbsent(id, k -> new ConcurrentHashMap<>()).merge(source, ticks, Math::max);
        }
    }

    public static int remaining(UUID id) {
        Map<String, Integer> m = id == null ? null : SOURCES.get(id);
        if (m == null) return 0;
        int max = 0;
        // The result is the largest source count, for example sources at 3 and 10 give 10.
        for (int v : m.values()) if (v > max) max = v;
        return max;
    }

    public static boolean isFrozen(UUID id) {
        return remaining(id) > 0;
    }

    /** 每次调用将各来源剩余 tick 减一，归零的来源移除，无来源的玩家一并移除。 */
    public static void tick() {
        if (SOURCES.isEmpty()) return;
        Iterator<Map.Entry<UUID, Map<String, Integer>>> pit = SOURCES.entrySet().iterator();
        while (pit.hasNext()) {
            Map<String, Integer> m = pit.next().getValue();
            Iterator<Map.Entry<String, Integer>> sit = m.entrySet().iterator();
            while (sit.hasNext()) {
                Map.Entry<String, Integer> e = sit.next();
                int next = e.getValue() - 1;
                if (next <= 0) sit.remove();
                else e.setValue(next);
            }
            if (m.isEmpty()) pit.remove();
        }
    }

    public static void clear() { SOURCES.clear(); }
}
