/*
 * Declares the mod's Forge config spec and exposes each value through a static getter. A static
 * initializer builds the spec once: it opens one named section per mechanic (general, phase, pull,
 * thunder, judgement, decay, mixed, reflect, overflow, heal), defines each value with a default
 * and an allowed range, and pops back before the next section. SPEC is built only after every
 * field is assigned. Callers read values through the getters, and only the three general-stat
 * getters fall back to TerminusEntity constants when reading fails.
 */
package net.obrotia.jiemiexinsheng.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;

public final class JiemieConfig {

    /**
     * The ConfigValue fields below yield values only once Forge has loaded this spec.
     */
    public static final ForgeConfigSpec SPEC;

    // --- 通用 / 阶段 ---
    public static final ForgeConfigSpec.DoubleValue MAX_HEALTH;
    public static final ForgeConfigSpec.DoubleValue ATTACK_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue ARMOR;
    public static final ForgeConfigSpec.DoubleValue THRESHOLD_P1;
    public static final ForgeConfigSpec.DoubleValue THRESHOLD_P2;
    public static final ForgeConfigSpec.DoubleValue COOLDOWN_P1;
    public static final ForgeConfigSpec.DoubleValue COOLDOWN_P2;

    // --- 时空牵引 ---
    public static final ForgeConfigSpec.IntValue PULL_INTERVAL;
    public static final ForgeConfigSpec.IntValue PULL_STUN_TICKS;
    public static final ForgeConfigSpec.DoubleValue PULL_RANGE;
    public static final ForgeConfigSpec.DoubleValue PULL_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue PULL_P1_CHANCE;
    public static final ForgeConfigSpec.DoubleValue PULL_P2_CHANCE;

    // --- 终末雷劫 ---
    public static final ForgeConfigSpec.IntValue THUNDER_INTERVAL;
    public static final ForgeConfigSpec.IntValue THUNDER_GUARANTEED_STREAK;
    public static final ForgeConfigSpec.DoubleValue THUNDER_RANGE;
    public static final ForgeConfigSpec.DoubleValue THUNDER_DAMAGE_PERCENT;

    // --- 终末审判 ---
    public static final ForgeConfigSpec.IntValue JUDGEMENT_COUNTDOWN;
    public static final ForgeConfigSpec.IntValue JUDGEMENT_RESOLVE_DELAY;
    public static final ForgeConfigSpec.DoubleValue JUDGEMENT_RANGE;
    public static final ForgeConfigSpec.DoubleValue JUDGEMENT_REVIVE_HEALTH;

    // --- 动态减伤 ---
    public static final ForgeConfigSpec.DoubleValue DECAY_FACTOR;
    public static final ForgeConfigSpec.IntValue DECAY_CYCLE_TICKS;

    // --- 终末混合伤害 ---
    public static final ForgeConfigSpec.DoubleValue MIXED_DAMAGE_RATIO;

    // --- 可选功能：因果反伤 / 流溢真伤 / 命中回血 ---
    public static final ForgeConfigSpec.BooleanValue REFLECT_ENABLE;
    public static final ForgeConfigSpec.BooleanValue OVERFLOW_ENABLE;
    public static final ForgeConfigSpec.BooleanValue HEAL_ENABLE;
    public static final ForgeConfigSpec.DoubleValue REFLECT_RATIO;
    public static final ForgeConfigSpec.DoubleValue OVERFLOW_RATIO;
    public static final ForgeConfigSpec.DoubleValue HEAL_RATIO;

    static {
        // Each push opens a section whose name prefixes the keys defined before the matching pop,
        // so keys such as interval, range, enable and ratio can repeat: pull.interval and
        // thunder.interval are separate entries. Every push needs a pop, or the next section nests
        // inside the previous one.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Defaults here are the same TerminusEntity constants the getters fall back to, so the
        // file default and the fallback agree.
        b.comment("终末半神 — 通用数值（改动仅对新建实体生效，已在场的 Boss 不变）").push("general");
        MAX_HEALTH = b.comment("一/二阶段总血量").defineInRange("maxHealth", TerminusEntity.MAX_HEALTH, 1.0, 100000.0);
        ATTACK_DAMAGE = b.comment("攻击力").defineInRange("attackDamage", TerminusEntity.ATTACK_DAMAGE, 0.0, 10000.0);
        ARMOR = b.comment("护甲").defineInRange("armor", TerminusEntity.ARMOR, 0.0, 1000.0);
        b.pop();

        b.comment("阶段 — 伤害门槛与受击间隔").push("phase");
        // Going by its description, a default of 99 means a 50-point hit does nothing and a
        // 150-point hit is cut to 99.
        THRESHOLD_P1 = b.comment("一阶段单次伤害门槛（低于无效、高于截断）").defineInRange("thresholdP1", 99.0, 0.0, 100000.0);
        THRESHOLD_P2 = b.comment("二阶段单次伤害门槛").defineInRange("thresholdP2", 49.0, 0.0, 100000.0);
        // Cooldowns are in seconds, while the pull, thunder, judgement and decay timings are in
        // ticks.
        COOLDOWN_P1 = b.comment("一阶段受伤间隔（秒）").defineInRange("cooldownP1", 0.9, 0.0, 60.0);
        COOLDOWN_P2 = b.comment("二阶段受伤间隔（秒）").defineInRange("cooldownP2", 0.45, 0.0, 60.0);
        b.pop();

        b.comment("时空牵引").push("pull");
        PULL_INTERVAL = b.comment("触发间隔（tick）").defineInRange("interval", 180, 1, 100000);
        PULL_RANGE = b.comment("作用半径（格）").defineInRange("range", 19.0, 1.0, 1000.0);
        PULL_DAMAGE = b.comment("终末真伤").defineInRange("damage", 99.0, 0.0, 1000000.0);
        PULL_STUN_TICKS = b.comment("定身时长（tick）").defineInRange("stunTicks", 60, 0, 100000);
        // Chances are probabilities from 0 to 1, so 0.99 hits about 99 times in 100 tries and 0.0
        // never hits.
        PULL_P1_CHANCE = b.comment("一阶段命中概率").defineInRange("p1Chance", 0.99, 0.0, 1.0);
        PULL_P2_CHANCE = b.comment("二阶段命中概率").defineInRange("p2Chance", 0.33, 0.0, 1.0);
        b.pop();

        b.comment("终末雷劫").push("thunder");
        THUNDER_INTERVAL = b.comment("落雷间隔（tick）").defineInRange("interval", 20, 1, 100000);
        THUNDER_RANGE = b.comment("落雷半径（格）").defineInRange("range", 29.0, 1.0, 1000.0);
        // Despite the name, this is a fraction rather than a percentage: with 0.09, a player with
        // 20 max health takes 1.8.
        THUNDER_DAMAGE_PERCENT = b.comment("命中玩家的最大生命真伤比例").defineInRange("damagePercent", 0.09, 0.0, 100.0);
        // A minimum of 0 is accepted here, unlike the interval values, which must be at least 1.
        THUNDER_GUARANTEED_STREAK = b.comment("连续未命中多少次后保底命中").defineInRange("guaranteedStreak", 8, 0, 10000);
        b.pop();

        b.comment("终末审判").push("judgement");
        JUDGEMENT_COUNTDOWN = b.comment("审判前摇倒计时（tick）").defineInRange("countdown", 180, 1, 100000);
        JUDGEMENT_RANGE = b.comment("处决/冻结半径（格）").defineInRange("range", 49.0, 1.0, 1000.0);
        JUDGEMENT_REVIVE_HEALTH = b.comment("有人死亡时 Boss 复活血量").defineInRange("reviveHealth", 499.0, 1.0, 100000.0);
        // Zero is allowed, which counts deaths without any extra tick of delay.
        JUDGEMENT_RESOLVE_DELAY = b.comment("处决后延迟多少 tick 再统计死亡").defineInRange("resolveDelay", 3, 0, 1000);
        b.pop();

        b.comment("动态减伤").push("decay");
        // Multiplied once per hit of the same type: after three such hits the coefficient is 0.9 ×
        // 0.9 × 0.9 = 0.729. A factor of 1.0 leaves damage unchanged, and 0.0 zeroes it after the
        // first hit.
        DECAY_FACTOR = b.comment("同类型每次命中的系数（叠乘）").defineInRange("factor", 0.9, 0.0, 1.0);
        DECAY_CYCLE_TICKS = b.comment("固定周期（tick），到点清空全部记录").defineInRange("cycleTicks", 180, 1, 100000);
        b.pop();

        b.comment("终末混合伤害").push("mixed");
        // Each damage type is attack damage times this ratio, so an attack damage of 100 gives 9
        // per type.
        MIXED_DAMAGE_RATIO = b.comment("每种伤害占攻击力的比例").defineInRange("damageRatio", 0.09, 0.0, 100.0);
        b.pop();

        b.comment("因果反伤（1-2 解锁，永久保留）").push("reflect");
        REFLECT_ENABLE = b.comment("是否启用").define("enable", true);
        // The ratio is applied to the player's raw incoming damage, so a 200-point hit reflects 18
        // at the default.
        REFLECT_RATIO = b.comment("反伤比例（玩家入口原始伤害 × 该值）").defineInRange("ratio", 0.09, 0.0, 100.0);
        b.pop();

        b.comment("流溢真伤（2-2 解锁，2-4 取消）").push("overflow");
        OVERFLOW_ENABLE = b.comment("是否启用").define("enable", true);
        // Scaled by the boss's attack damage rather than by the damage dealt, so the result does
        // not depend on how hard the player hit.
        OVERFLOW_RATIO = b.comment("真伤比例（Boss 攻击力 × 该值）").defineInRange("ratio", 0.09, 0.0, 100.0);
        b.pop();

        b.comment("命中回血（2-3 逆卡巴拉，随阶段）").push("heal");
        HEAL_ENABLE = b.comment("是否启用").define("enable", true);
        // The ratio is a fraction of max health: with 1000 max health, each hit restores 4.9.
        HEAL_RATIO = b.comment("每次回血比例（最大生命 × 该值，默认0.49%）").defineInRange("ratio", 0.0049, 0.0, 100.0);
        b.pop();

        // Values must be defined before this build call to become part of SPEC.
        SPEC = b.build();
    }

    private JiemieConfig() {}

    // ---- 便捷取值（前三项在 Spec 尚未加载 / 异常时回退默认值）----
    public static double maxHealth() { try { return MAX_HEALTH.get(); } catch (Throwable t) { return TerminusEntity.MAX_HEALTH; } }
    public static double attackDamage() { try { return ATTACK_DAMAGE.get(); } catch (Throwable t) { return TerminusEntity.ATTACK_DAMAGE; } }
    public static double armor() { try { return ARMOR.get(); } catch (Throwable t) { return TerminusEntity.ARMOR; } }
    /**
     * Unlike the three getters above, these let any exception from get() propagate, so they can be
     * called only after the spec has loaded.
     */
    public static double thresholdP1() { return THRESHOLD_P1.get(); }
    public static double thresholdP2() { return THRESHOLD_P2.get(); }
    public static double cooldownP1() { return COOLDOWN_P1.get(); }
    public static double cooldownP2() { return COOLDOWN_P2.get(); }
    public static int pullInterval() { return PULL_INTERVAL.get(); }
    public static double pullRange() { return PULL_RANGE.get(); }
    public static double pullDamage() { return PULL_DAMAGE.get(); }
    public static int pullStunTicks() { return PULL_STUN_TICKS.get(); }
    public static double pullP1Chance() { return PULL_P1_CHANCE.get(); }
    public static double pullP2Chance() { return PULL_P2_CHANCE.get(); }
    public static int thunderInterval() { return THUNDER_INTERVAL.get(); }
    public static double thunderRange() { return THUNDER_RANGE.get(); }
    public static double thunderDamagePercent() { return THUNDER_DAMAGE_PERCENT.get(); }
    public static int thunderGuaranteedStreak() { return THUNDER_GUARANTEED_STREAK.get(); }
    public static int judgementCountdown() { return JUDGEMENT_COUNTDOWN.get(); }
    public static double judgementRange() { return JUDGEMENT_RANGE.get(); }
    public static double judgementReviveHealth() { return JUDGEMENT_REVIVE_HEALTH.get(); }
    public static int judgementResolveDelay() { return JUDGEMENT_RESOLVE_DELAY.get(); }
    public static double decayFactor() { return DECAY_FACTOR.get(); }
    public static int decayCycleTicks() { return DECAY_CYCLE_TICKS.get(); }
    public static double mixedDamageRatio() { return MIXED_DAMAGE_RATIO.get(); }
    public static boolean reflectEnable() { return REFLECT_ENABLE.get(); }
    public static double reflectRatio() { return REFLECT_RATIO.get(); }
    public static boolean overflowEnable() { return OVERFLOW_ENABLE.get(); }
    public static double overflowRatio() { return OVERFLOW_RATIO.get(); }
    public static boolean healEnable() { return HEAL_ENABLE.get(); }
    public static double healRatio() { return HEAL_RATIO.get(); }
}
