/*
 * Timing and layout constants for the sky-crack effect. RING_FRACS and FRONTIER hold four entries
 * each, one per ring. The last SOUND_TICKS entry equals BREAK_TICK, so the fourth sound lands on
 * the break.
 */
package net.obrotia.jiemiexinsheng.util;

/** 「星轨礼炮」天裂共享常量。 */
public final class SkyCrackConstants {

    private SkyCrackConstants() {
    }

    /** 天裂平面的相对高度。 */
    public static final double HEIGHT = 29;

    /** 天裂最大半径。 */
    public static final double RADIUS = 49;

    /** 主裂痕分支数。 */
    public static final int MAIN_BRANCHES = 20;

    /** 四道环的归一化径向位置（0–1）。 */
    public static final double[] RING_FRACS = {0.22, 0.42, 0.62, 0.82};

    /** 断裂瞬间的 tick。 */
    public static final int BREAK_TICK = 120;

    /** 开裂全过程的总 tick 数；断裂后还有 240 tick，合 12 秒。 */
    public static final int OPENING_TOTAL = 360;

    /** 四次音效触发的 tick。 */
    public static final int[] SOUND_TICKS = {1, 40, 80, 120};

    /** 每道环的前沿进度阈值（0–1）。 */
    public static final float[] FRONTIER = {0.12f, 0.34f, 0.58f, 1.0f};
}
