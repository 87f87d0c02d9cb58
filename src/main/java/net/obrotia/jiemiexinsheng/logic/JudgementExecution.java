package net.obrotia.jiemiexinsheng.logic;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 制裁执行登记处：一张「制裁执行中的制裁者 UUID」集合，
 * 只提供登记 / 判定 / 清理三个纯静态过程。
 */
public final class JudgementExecution {

    /** 当前正在执行制裁的制裁者 UUID 集合 */
    private static final Set<UUID> EXECUTING = ConcurrentHashMap.newKeySet();

    private JudgementExecution() {
    }

    /**
     * 登记「该制裁者正在执行制裁」。
     *
     * @param sanctioner 制裁者 UUID
     */
    public static void mark(UUID sanctioner) {
        if (sanctioner != null) {
            EXECUTING.add(sanctioner);
        }
    }

    /**
     * 该制裁者当前是否正在执行制裁。
     *
     * @param sanctioner 制裁者 UUID
     * @return 正在执行制裁时为 true
     */
    public static boolean isExecuting(UUID sanctioner) {
        return sanctioner != null && EXECUTING.contains(sanctioner);
    }

    /**
     * 清理该制裁者的登记。
     *
     * @param sanctioner 制裁者 UUID
     */
    public static void clear(UUID sanctioner) {
        if (sanctioner != null) {
            EXECUTING.remove(sanctioner);
        }
    }

    /**
     * 清空全部登记。
     */
    public static void clearAll() {
        EXECUTING.clear();
    }
}
