/*
 * Holds optional visual callbacks that logic code fires without knowing their implementation; a
 * setter installs one, and the matching on-method calls it if present.
 */
package net.obrotia.jiemiexinsheng.util;

import java.util.function.Consumer;

import net.obrotia.jiemiexinsheng.entity.TerminusEntity;

/**
 * 纯视觉回调钩子。逻辑层调 {@link #onSlam} / {@link #onSlamShake} 触发表现，具体实现由外部注入；
 * 未注入时为空操作，逻辑层因此无需引用客户端类。
 */
public final class FxHooks {

    /**
     * Volatile so a hook installed on one thread is seen by the others.
     */
    private static volatile Consumer<TerminusEntity> slamDebris;
    /** 重斩落地震屏回调，默认空。 */
    private static volatile Runnable slamShake;

    private FxHooks() {
    }

    public static void setSlamDebris(Consumer<TerminusEntity> hook) {
        slamDebris = hook;
    }

    public static void setSlamShake(Runnable hook) {
        slamShake = hook;
    }

    public static void onSlam(TerminusEntity boss) {
        // Copying the field to a local first means a hook cleared to null between the check and
        // the call cannot throw.
        Consumer<TerminusEntity> hook = slamDebris;
        if (hook != null) {
            hook.accept(boss);
        }
    }

    public static void onSlamShake() {
        Runnable hook = slamShake;
        if (hook != null) {
            hook.run();
        }
    }
}
