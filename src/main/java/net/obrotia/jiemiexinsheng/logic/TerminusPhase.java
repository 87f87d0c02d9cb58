package net.obrotia.jiemiexinsheng.logic;

/**
 * 终端之阶段定义：进入血量比例 / 阈值 / 冷却秒数。
 */
public enum TerminusPhase {
    /** 阶段 1.1：75% HP */
    P1_1(0.75, 99f, 0.9f),
    /** 阶段 1.2：50% HP */
    P1_2(0.50, 99f, 0.9f),
    /** 阶段 1.3：25% HP */
    P1_3(0.25, 99f, 0.9f),
    /** 阶段 1.4：0% HP */
    P1_4(0.00, 99f, 0.9f),
    /** 阶段 2.1：75% HP */
    P2_1(0.75, 49f, 0.45f),
    /** 阶段 2.2：50% HP */
    P2_2(0.50, 49f, 0.45f),
    /** 阶段 2.3：25% HP */
    P2_3(0.25, 49f, 0.45f),
    /** 阶段 2.4：5% HP */
    P2_4(0.05, 49f, 0.45f),
    /** 审判阶段 */
    JUDGEMENT(0.00, 49f, 0.45f);

    public final double enterRatio;
    public final float threshold;
    public final float cooldownSec;

    TerminusPhase(double enterRatio, float threshold, float cooldownSec) {
        this.enterRatio = enterRatio;
        this.threshold = threshold;
        this.cooldownSec = cooldownSec;
    }

    public boolean isSecondPhase() {
        return this == P2_1 || this == P2_2 || this == P2_3 || this == P2_4 || this == JUDGEMENT;
    }

    /**
     * 是否处于 P1_4「只剩虚假正义」状态。
     *
     * @return P1_4 时 true
     */
    public boolean isOnlyFalseJustice() {
        return this == P1_4;
    }

    public static TerminusPhase byName(String n) {
        for (TerminusPhase p : values()) {
            if (p.name().equals(n)) return p;
        }
        return P1_1;
    }
}
