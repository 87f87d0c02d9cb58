/*
 * Rewrites every damage amount landing on a TerminusEntity, unless the boss allows fatal damage.
 * While the boss accepts only false justice, damage from any other source is zeroed. Otherwise the
 * amount is set to the boss's threshold and then clipped so that health stays at or above
 * MIN_HEALTH.
 */
package net.obrotia.jiemiexinsheng.event;

import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;

/**
 * Boss 伤害改写：每次伤害统一改写为 Boss 当前的伤害阈值，
 * 并在剩余血量会低于 {@link #MIN_HEALTH} 时裁剪本次伤害，阻止常规伤害击杀 Boss。
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng")
public class CombatHandler {

    /** Boss 无法通过常规伤害被击杀时的下限血量。 */
    public static final float MIN_HEALTH = 1.0F;

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (!(event.getEntityLiving() instanceof TerminusEntity boss)) {
            return;
        }

        // 允许致命伤害时交给原版处理
        if (boss.isFatalDamageAllowed()) {
            return;
        }

        float amount = event.getAmount();
        // Zero or negative damage is left untouched.
        if (amount <= 0.0F) return;

        // 假象·伪义：仅受伪义伤害时，其它伤害清零
        boolean isFalseJustice = "false_justice".equals(event.getSource().m_19385_());
        if (boss.isOnlyFalseJustice() && !isFalseJustice) {
            event.setAmount(0.0F);
            return;
        }

        float threshold = boss.getDamageThreshold();

        // 任何伤害一律改写为阈值
        if (amount < threshold) {
            event.setAmount(threshold);
            amount = threshold;
        }
        if (amount > threshold) {
            event.setAmount(threshold);
            amount = threshold;
        }

        // 触底保护：本次伤害下剩余血量会 < MIN_HEALTH 时，裁剪本次伤害
        float current = boss.m_21223_();
        // Example: health 15 and amount 20 give 15 - 20 = -5 < 1, so the amount becomes max(0, 15
        // - 1) = 14, which leaves the boss at 1.
        if (current - amount < MIN_HEALTH) {
            // Math.max keeps the amount from going negative when health is already below
            // MIN_HEALTH, so such a hit deals 0.
            event.setAmount(Math.max(0F, current - MIN_HEALTH));
        }
    }
}
