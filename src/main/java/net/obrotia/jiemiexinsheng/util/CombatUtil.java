package net.obrotia.jiemiexinsheng.util;

import net.minecraft.world.entity.LivingEntity;

/**
 * Combat computation helpers with floor-aware damage clamping.
 */
public final class CombatUtil {
    private CombatUtil() {}

    /**
     * Clamp incoming damage so target health never drops below {@code floor}.
     * <ul>
     *   <li>If target health &lt;= floor at call time \u2192 returns 0 (full absorb).</li>
     *   <li>Otherwise the returned amount is capped at {@code health - floor}.</li>
     * </ul>
     */
    public static float clampToFloor(LivingEntity target, float amount, float floor) {
        if (target == null || amount <= 0) return 0;
        float hp = target.m_21223_();
        if (hp <= floor) return 0;
        float maxDeal = hp - floor;
        return Math.min(amount, maxDeal);
    }

    /**
     * Clamp so the target keeps at least 1 HP. Equivalent to
     * {@link #clampToFloor} with floor = 1.
     */
    public static float clampToLastStand(LivingEntity target, float amount) {
        return clampToFloor(target, amount, 1.0f);
    }
}
