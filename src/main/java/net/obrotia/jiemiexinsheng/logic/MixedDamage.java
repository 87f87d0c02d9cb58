/*
 * Damage helper that hits a target once per entry in IDS, each hit worth the attacker's attack
 * attribute times ratio(), either as true damage or as armour-ignoring typed damage. It stops
 * early when the target dies and restores the target's velocity afterwards.
 */
package net.obrotia.jiemiexinsheng.logic;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.obrotia.jiemiexinsheng.config.JiemieConfig;

/**
 * 混合伤害统一模块：以攻击力的一定比例，依次用多种伤害类型（或真实伤害）打击目标。
 */
public final class MixedDamage {

    /**
     * 混合伤害配比默认值：每段伤害为攻击力的 9%。
     */
    public static final float RATIO = 0.09f;

    /**
     * 当前配比：读取配置，读取失败时回落到 {@link #RATIO}。
     */
    public static float ratio() {
        // Any Throwable from reading the config, not only exceptions, falls back to RATIO.
        try {
            return (float) JiemieConfig.mixedDamageRatio();
        } catch (Throwable t) {
            return RATIO;
        }
    }

    /**
     * Twenty damage ids; with attack 10 and ratio 0.09, each hit is 0.9, and up to 18 in total
     * lands if the target survives all twenty hits.
     */
    private static final String[] IDS = {
            "inFire", "onFire", "lightningBolt", "inWall", "cramming", "drown", "starve", "cactus", "fall",
            "flyIntoWall", "outOfWorld", "magic", "wither", "dragonBreath", "dry_out", "sweetBerryBush",
            "freeze", "hotFloor", "generic", "thorns"
    };

    private MixedDamage() {
    }

    /**
     * 以 mob 为来源、无视护甲的指定类型伤害。
     */
    private static DamageSource source(String id, LivingEntity mob) {
        return new EntityDamageSource(id, mob).m_19381_();
    }

    /**
     * 对目标造成混合伤害：对 IDS 中每种类型各打一段，结束后还原目标速度。
     *
     * @param mob   造成伤害的实体（每段伤害 = 其攻击力 × 配比）
     * @param target 被命中实体（须存活）
     * @param magic true=每段走真实伤害 / false=清除无敌帧后按各类型伤害
     */
    public static void apply(LivingEntity mob, LivingEntity target, boolean magic) {
        if (mob == null || target == null || !target.m_6084_()) return;
        // A zero or negative attack attribute or ratio gives per <= 0, and the method returns
        // before touching the target.
        float per = (float) mob.m_21133_(Attributes.f_22281_) * ratio();
        if (per <= 0) return;
        Vec3 keep = target.m_20184_();
        for (String id : IDS) {
            // Checked before each hit, so the remaining hits are skipped once the target has died.
            if (!target.m_6084_()) break;
            if (magic) {
                TrueDamage.apply(target, per);
            } else {
                target.f_19802_ = 0;// 清除无敌帧，让每段都能命中
                target.m_6469_(source(id, mob), per);
            }
        }
        target.m_20256_(keep);// 还原命中前的速度，抵消累计击退
        target.f_19864_ = true;// 将速度同步到客户端
    }
}
