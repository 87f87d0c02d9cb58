/*
 * Adds a decaying camera shake and a short field-of-view punch on the client. trigger records the
 * value of m_46467_ in slamTick. Both view-event handlers then measure the time since that mark,
 * including partialTicks, and turn it into an envelope. The camera handler adds three
 * phase-shifted noise curves to roll, yaw and pitch, and the FOV handler scales the field of view.
 * Nothing needs resetting, because once outside their windows both handlers return without
 * touching the event.
 */
package net.obrotia.jiemiexinsheng.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 落地时的震屏（仅客户端）。
 *
 * <p>roll / yaw / pitch 三通道各取相位错开的 sin 组合，振幅平方衰减；
 * 另有一段立方衰减的短促 FOV 突变。
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class SlamShakeFx {

    /**
     * PRE and DURATION bound the shake to dt in [-1, 12] ticks around slamTick.
     */
    private static final int DURATION = 12;
    private static final int PRE = 1;

    /** Roll 通道振幅(度)。 */
    private static final float ROLL_MAX_DEG = 1.1F;
    /** Yaw 通道振幅(度)。 */
    private static final float YAW_MAX_DEG = 0.6F;
    /** Pitch 通道振幅(度)。 */
    private static final float PITCH_MAX_DEG = 0.5F;

    /** FOV 突变系数(相对当前 FOV 的比例)。 */
    private static final float FOV_PUNCH = 0.024F;

    /** FOV 突变的前后时长(tick)。 */
    private static final int FOV_PRE = 1;
    private static final int FOV_POST = 5;

    /** 最近一次触发时的世界时间；初始值远在有效窗口之外。 */
    private static long slamTick = -1000L;

    private SlamShakeFx() {
    }

    /**
     * 以当前世界时间开始一次震屏。
     */
    public static void trigger() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }
        // A repeated trigger restarts both envelopes from the new time.
        slamTick = mc.f_91073_.m_46467_();
    }

    @SubscribeEvent
    public static void onCameraSetup(EntityViewRenderEvent.CameraSetup event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        // partialTicks let the envelope and the noise advance smoothly between ticks.
        double now = mc.f_91073_.m_46467_() + event.getPartialTicks();
        float amplitude = amplitude(now);
        // k² drops below 0.004 once k < about 0.063, which is after roughly 11.2 ticks.
        if (amplitude <= 0.004F) {
            return;
        }
        // 三通道取相位错开的 sin 组(noise)
        float r = amplitude * ROLL_MAX_DEG * noise(now, 0.0);
        // Phases 0, 41.7 and 87.3 keep roll, yaw and pitch from moving in lockstep.
        float y = amplitude * YAW_MAX_DEG * noise(now, 41.7);
        float p = amplitude * PITCH_MAX_DEG * noise(now, 87.3);
        // The offsets are added to the event's current angles, so any angles already set on the
        // event are kept.
        event.setRoll(event.getRoll() + r);
        event.setYaw(event.getYaw() + y);
        event.setPitch(event.getPitch() + p);
    }

    @SubscribeEvent
    public static void onFieldOfView(EntityViewRenderEvent.FieldOfView event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        double now = mc.f_91073_.m_46467_() + event.getPartialTicks();
        float amp = punchAmplitude(now);
        // Example: at dt = 0 the punch is 1 and a 70° FOV becomes 70 × 1.024 = 71.68. At dt = 2.5,
        // k = 0.5 and the factor is only 1.003.
        if (amp <= 0.004F) {
            return;
        }
        // FOV ×= 1 + 系数 × 突变幅度
        event.setFOV(event.getFOV() * (1.0 + FOV_PUNCH * amp));
    }

    /**
     * 震屏振幅：在触发前 PRE tick 内升至峰值，之后 DURATION tick 内平方衰减。
     */
    private static float amplitude(double now) {
        // Example: dt = -0.5 gives k = 0.5 and an amplitude of 0.25. dt = 0 gives 1, dt = 6 gives
        // 0.25 and dt = 12 gives 0.
        double dt = now - slamTick;
        if (dt < -PRE || dt > DURATION) {
            return 0.0F;
        }
        float k;
        if (dt < 0) {
            k = (float) (1.0 + (dt / PRE));
        } else {
            k = (float) (1.0 - (dt / DURATION));
        }
        return k * k; // ease-out
    }

    /**
     * FOV 突变幅度：在触发前 FOV_PRE tick 内升至峰值，之后 FOV_POST tick 内立方衰减。
     */
    private static float punchAmplitude(double now) {
        double dt = now - slamTick;
        if (dt < -FOV_PRE || dt > FOV_POST) {
            return 0.0F;
        }
        float k = dt < 0
                ? (float) (1.0 + (dt / FOV_PRE))
                : (float) (1.0 - (dt / FOV_POST));
        // Cubing makes the punch fade faster than the shake, and it drops under the 0.004 cutoff
        // after about 4.2 ticks.
        return k * k * k; // 立方 ease-out
    }

    /** 三组不同频率 sin 的加权和，结果在 [-1, 1]。 */
    private static float noise(double now, double phase) {
        double a = Math.sin(now * 3.31 + phase);
        double b = Math.sin(now * 1.43 + phase * 1.7);
        double c = Math.sin(now * 0.647 + phase * 2.3);
        // The weights 0.5 + 0.3 + 0.2 sum to 1, and that is what bounds the result to [-1, 1].
        return (float) (a * 0.5 + b * 0.3 + c * 0.2);
    }
}
