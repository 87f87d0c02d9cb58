/*
 * Scopes a global flag that heal-related code can check with isAuthorized.
 */
package net.obrotia.jiemiexinsheng.util;

/**
 * 回血「授权」开关：{@link #withAuthorized} 执行期间 {@link #isAuthorized()} 返回 true，
 * 结束后（含异常）恢复为进入前的值，可嵌套。
 *
 * {@code authorized} 是 JVM 全局 boolean，非线程安全。
 */
public final class HealAuthorizer {

    private static boolean authorized = false;

    private HealAuthorizer() {
    }

    public static boolean isAuthorized() {
        return authorized;
    }

    public static void withAuthorized(Runnable action) {
        if (action == null) {
            return;
        }
        // Saving and restoring prev, instead of resetting to false, keeps an outer scope
        // authorized after a nested one ends.
        boolean prev = authorized;
        authorized = true;
        try {
            action.run();
        } finally {
            authorized = prev;
        }
    }
}
