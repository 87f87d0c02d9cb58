/*
 * Turns the camera toward a point 29 blocks above a TerminusEntity during an opening sequence. It
 * blends from the event's own yaw and pitch by a weight that eases in over fx 0–8, holds at 1
 * through fx 30, and is 0 otherwise. At full weight it also passes the target angles to the local
 * player through m_146922_ and m_146926_.
 */
package net.obrotia.jiemiexinsheng.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.util.SkyCrackConstants;

/**
 * 开场动画期间（fx ∈ [0, {@value LOCK_HOLD_END}]）镜头锁定终末 Boss：
 *  - 前 {@value LOCK_IN} 帧平滑渐入锁定
 *  - 全锁期间同步玩家朝向
 *  - 超出该区间不接管镜头
 */
public final class OpeningCameraLock {

    private static final int LOCK_IN = 8;          // 渐入时长
    private static final int LOCK_HOLD_END = 30;   // 锁定结束
    private static final float MAX_PITCH = 84f;    // 俯仰角上限

    private OpeningCameraLock() {}

    public static void apply(EntityViewRenderEvent.CameraSetup event, TerminusEntity boss, int fx) {
        float weight = weight(fx);
        if (weight <= 0.001f) return;

        Vec3 cam = event.getCamera().m_90583_();
        // 瞄准点位于 Boss 脚下位置上方 29 格
        double dx = boss.m_20185_() - cam.f_82479_;
        double dy = boss.m_20186_() + SkyCrackConstants.HEIGHT - cam.f_82480_;
        double dz = boss.m_20189_() - cam.f_82481_;
        double horiz = Math.sqrt(dx * dx + dz * dz);
        // Skips the case where the camera sits on the aim point, since no direction can be formed
        // there.
        if (horiz < 1.0e-4 && Math.abs(dy) < 1.0e-4) return;

        // Example: an aim point straight along +Z (dx = 0, dz = 10) gives atan2 = 90°, so wantYaw
        // = 0.
        float wantYaw = Mth.m_14177_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
        // Aiming upward (dy > 0) gives a negative pitch. The 1e-4 floor makes a point straight
        // overhead come out at −90, which the clamp then limits to −84.
        float wantPitch = (float) -Math.toDegrees(Math.atan2(dy, Math.max(horiz, 1.0e-4)));
        wantPitch = Mth.m_14036_(wantPitch, -MAX_PITCH, MAX_PITCH);

        // Both angles move from the event's value toward the target by the weight, so at weight
        // 0.5 the camera points halfway between.
        float yaw = event.getYaw() + weight * Mth.m_14177_(wantYaw - event.getYaw());
        float pitch = event.getPitch() + weight * (wantPitch - event.getPitch());
        event.setYaw(yaw);
        event.setPitch(pitch);

        // 锁定满权重期间，同步玩家朝向
        if (weight >= 1f) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                player.m_146922_(wantYaw);
                player.m_146926_(wantPitch);
            }
        }
    }

    /** 渐入/全锁权重 ∈ [0,1]。 */
    private static float weight(int fx) {
        if (fx < 0 || fx > LOCK_HOLD_END) return 0f;
        // Example: fx = 2 gives k = 0.25 and smooth = 0.0625 × 2.5 = 0.15625, while fx = 4 gives
        // exactly 0.5.
        if (fx < LOCK_IN) return smooth(fx / (float) LOCK_IN);
        return 1f;
    }

    private static float smooth(float k) {
        float c = Mth.m_14036_(k, 0f, 1f);
        return c * c * (3f - 2f * c);
    }
}
