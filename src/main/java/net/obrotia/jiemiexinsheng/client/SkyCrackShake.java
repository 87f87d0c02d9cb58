/*
 * Adds small roll, yaw and pitch offsets and a brief FOV push around each sound tick listed in
 * SkyCrackConstants, for the Terminus entity with the lowest non-negative FX progress within 64
 * blocks of the player. Both handlers find that entity the same way, turn its FX tick into an
 * envelope weight, and scale fixed maximum angles or the FOV by it. Camera setup also passes the
 * event to OpeningCameraLock first, whatever the envelope is.
 */
package net.obrotia.jiemiexinsheng.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.util.SkyCrackConstants;

/**
 * 轻度震屏：在天裂音效 tick 附近给相机叠加小幅晃动，并轻推 FOV。
 *
 * <p>基础幅度：roll≤1.2°、yaw≤0.68°、pitch≤0.56°，FOV 轻推 3%。
 * 包络在音效点前平方升起、之后平方滑停，其余时间完全静止。</p>
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class SkyCrackShake {

    // 包络（tick）：音效点前 3 tick 起抬，之后花 14 tick 柔和滑停
    private static final int PRE_TICKS = 3;
    private static final int POST_TICKS = 14;

    // 基础幅度（度）
    private static final float ROLL_MAX_DEG = 1.2f;
    private static final float YAW_MAX_DEG = 0.68f;
    private static final float PITCH_MAX_DEG = 0.56f;
    private static final float FOV_PUNCH = 0.03f; // 3%
    private static final int FOV_PRE = 2;
    private static final int FOV_POST = 6;

    private static final double RANGE = 64.0;

    private SkyCrackShake() {
    }

    @SubscribeEvent
    public static void onCameraSetup(EntityViewRenderEvent.CameraSetup event) {
        TerminusEntity boss = findBossInRange();
        if (boss == null) {
            return;
        }
        int fx = boss.getFxProgress();
        if (fx < 0) {
            return;
        }
        // 开场镜头锁定
        OpeningCameraLock.apply(event, boss, fx);
        Minecraft mc = Minecraft.m_91087_();
        // The level is non-null here because findBossInRange returns null without one; adding
        // partial ticks lets the sway move smoothly between ticks.
        double time = mc.f_91073_.m_46467_() + event.getPartialTicks();

        float amp = amplitude(fx);
        if (amp <= 0.004f) {
            return;
        }

        // Each axis uses a different phase so the three offsets do not move in step, and they are
        // added to the existing angles rather than replacing them.
        float roll = amp * ROLL_MAX_DEG * noise(time, 0.0);
        float yaw = amp * YAW_MAX_DEG * noise(time, 41.7);
        float pitch = amp * PITCH_MAX_DEG * noise(time, 87.3);
        event.setRoll(event.getRoll() + roll);
        event.setYaw(event.getYaw() + yaw);
        event.setPitch(event.getPitch() + pitch);
    }

    @SubscribeEvent
    public static void onFieldOfView(EntityViewRenderEvent.FieldOfView event) {
        TerminusEntity boss = findBossInRange();
        if (boss == null) {
            return;
        }
        float amp = punchAmplitude(boss.getFxProgress());
        if (amp <= 0.004f) {
            return;
        }
        // 音效瞬间轻推 FOV（3%），随后回弹
        event.setFOV(event.getFOV() * (1.0 + FOV_PUNCH * amp));
    }

    /**
     * Picks the entity with the smallest non-negative FX progress, then returns null if the player
     * is farther than 64 blocks, comparing squared distance against 64² = 4096.
     */
    private static TerminusEntity findBossInRange() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return null;
        }
        TerminusEntity boss = null;
        int fx = -1;
        for (Entity e : mc.f_91073_.m_104735_()) {
            if (e instanceof TerminusEntity t) {
                int p = t.getFxProgress();
                if (p >= 0 && (fx < 0 || p < fx)) { // 取 FX 进度最小者
                    boss = t;
                    fx = p;
                }
            }
        }
        if (boss == null) {
            return null;
        }
        if (mc.f_91074_.m_20280_(boss) > RANGE * RANGE) {
            return null;
        }
        return boss;
    }

    /**
     * 各音效 tick 附近包络的最大值：前 PRE_TICKS 平方升起，后 POST_TICKS 平方滑停。
     */
    private static float amplitude(int fx) {
        // Takes the largest weight over all sound ticks rather than the sum, so overlapping
        // windows never exceed 1. For example, d = -1 gives k = 1 - 1/3 ≈ 0.667 and w ≈ 0.444, d =
        // 7 gives k = 0.5 and w = 0.25, and d = 0 gives 1.
        float best = 0f;
        for (int s : SkyCrackConstants.SOUND_TICKS) {
            int d = fx - s;
            if (d < -PRE_TICKS || d > POST_TICKS) {
                continue;
            }
            float w;
            if (d < 0) {
                float k = 1f + d / (float) PRE_TICKS;
                w = k * k;
            } else {
                float k = 1f - d / (float) POST_TICKS;
                w = k * k;
            }
            best = Math.max(best, w);
        }
        return best;
    }

    private static float punchAmplitude(int fx) {
        // Same idea with a shorter window, 2 ticks before and 6 after, and a cubed falloff for a
        // sharper push: d = 3 gives 0.5³ = 0.125, widening FOV by 3% × 0.125 = 0.375%.
        float best = 0f;
        for (int s : SkyCrackConstants.SOUND_TICKS) {
            int d = fx - s;
            if (d < -FOV_PRE || d > FOV_POST) {
                continue;
            }
            float k = d < 0 ? 1f + d / (float) FOV_PRE : 1f - d / (float) FOV_POST;
            best = Math.max(best, k * k * k);
        }
        return best;
    }

    /**
     * 平滑随机摆动 ~[-1,1]：三段不相干正弦叠加，无固定节拍。
     */
    private static float noise(double time, double phase) {
        // Three sines at unrelated rates weighted 0.5, 0.3 and 0.2, which sum to 1, so the result
        // stays within [-1, 1].
        double a = Math.sin(time * 3.31 + phase);
        double b = Math.sin(time * 1.43 + phase * 1.7);
        double c = Math.sin(time * 0.647 + phase * 2.3);
        return (float) (a * 0.5 + b * 0.3 + c * 0.2);
    }
}
