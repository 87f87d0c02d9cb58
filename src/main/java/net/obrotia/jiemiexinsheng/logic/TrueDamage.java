/*
 * Subtracts damage straight from the value m_21223_ returns, clamps it at zero and writes it back,
 * and reports when that value is spent.
 */
package net.obrotia.jiemiexinsheng.logic;

import net.minecraft.world.entity.LivingEntity;

public final class TrueDamage {

    private TrueDamage() {
    }

    public static void apply(LivingEntity target, float finalDamage) {
        // A null target or zero or negative damage does nothing, so this can never raise health.
        if (target == null || finalDamage <= 0F) {
            return;
        }

        // 绕过护甲、魔法与状态效果，直接改写生命值
        float newHealth = Math.max(0F, target.m_21223_() - finalDamage);
        target.m_21153_(newHealth);
    }

    /** 目标血量是否已耗尽。 */
    public static boolean isDepleted(LivingEntity target) {
        return target != null && target.m_21223_() <= 0F;
    }
}
