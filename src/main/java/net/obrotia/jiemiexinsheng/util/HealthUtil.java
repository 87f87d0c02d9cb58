/*
 * Raises an entity's max health to a floor with one owned ADDITION modifier, then tops up current
 * health under HealAuthorizer.
 */
package net.obrotia.jiemiexinsheng.util;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * 保底 max-health 修改器：用一个附加型 modifier 把最大生命值抬到至少 {@code floor}。
 *
 * 只在应挂的加值变化时才替换自己的 modifier，重复调用幂等。
 */
public final class HealthUtil {

    private HealthUtil() {
    }

    /** 本工具独占的 max-health modifier UUID（移除时只动到自己的 modifier）。 */
    public static final UUID FLOOR_MODIFIER_ID = UUID.fromString("8f3a1c92-5b47-4d61-9e02-7a6c4d8b1f30");

    private static final String FLOOR_MODIFIER_NAME = "jiemiexinsheng_health_floor";

    /** 容差：应挂的加值与已挂的差 ≤ 此值就不替换 modifier，避免无谓的属性重算。 */
    private static final double EPSILON = 1e-3;

    /**
     * 把 {@code entity} 的最大生命值抬到至少 {@code floor}，并在授权范围内把当前生命值补齐：
     * 上限刚被抬高时补满，当前生命值低于 {@code floor} 时拉到 {@code floor}。
     *
     * @param floor 期望的最低最大生命值；{@code <= 0} 为空操作。
     */
    public static void maintainFloor(LivingEntity entity, double floor) {
        if (entity == null || floor <= 0) {
            return;
        }
        // Null when the entity has no max-health attribute; nothing happens then, not even the
        // heal.
        AttributeInstance inst = entity.m_21051_(Attributes.f_22276_);
        if (inst == null) {
            return;
        }
        AttributeModifier old = inst.m_22111_(FLOOR_MODIFIER_ID);
        double oldAmount = old == null ? 0.0 : old.m_22218_();
        // 去掉自己已挂的加值后的最大生命值。
        double withoutOurs = inst.m_22135_() - oldAmount;
        // 需要补上的 ADDITION 值，使最大生命值 ≥ floor。
        double target = Math.max(0.0, floor - withoutOurs);
        // 既没挂过且无需加值，或已挂的与目标相差不超过 EPSILON 时保持不动。
        boolean raised = false;
        // Example: a max of 30 that includes our 10 gives withoutOurs 20; a floor of 40 makes
        // target 20, which differs from 10, so the modifier is swapped and, as the maximum grows
        // from 30 to 40, raised is set. With a floor of 15, target is 0, so an old modifier is
        // removed and none is added.
        if (old == null && target <= 0.0) {
        } else if (old != null && Math.abs(oldAmount - target) <= EPSILON) {
        } else {
            // 删旧、挂新。
            if (old != null) {
                inst.m_22120_(FLOOR_MODIFIER_ID);
            }
            if (target > 0.0) {
                inst.m_22118_(new AttributeModifier(FLOOR_MODIFIER_ID, FLOOR_MODIFIER_NAME, target, AttributeModifier.Operation.ADDITION));
                raised = inst.m_22135_() > withoutOurs + oldAmount;
            }
        }
        final boolean maxRaised = raised;
        // The heal block runs even when the modifier was left alone, so current health below floor
        // is still lifted on every call.
        HealAuthorizer.withAuthorized(() -> {
            // 上限刚被抬高时把当前生命值补满。
            if (maxRaised && entity.m_21223_() < entity.m_21233_()) {
                entity.m_21153_(entity.m_21233_());
            }
            // 当前生命值低于保底线时拉到保底线。
            if (entity.m_21223_() < floor) {
                // floor is compared as a double but cast to float, the type the health setter
                // takes.
                entity.m_21153_((float) floor);
            }
        });
    }
}
