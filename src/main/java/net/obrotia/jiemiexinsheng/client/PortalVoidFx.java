/*
 * Draws a square ground quad shaded as a black hole for the Terminus entity whose FX progress is
 * highest and at least 120. The quad sits under the sky-crack centre from SkyCrackFx and uses the
 * PortalVoidShader instance, so nothing is drawn until that centre is ready or if shader
 * registration failed. From tick 180 to 240 alpha and size fall together, and from tick 240 the
 * method returns before drawing. Time and alpha reach the shader as uniforms looked up by name.
 */
package net.obrotia.jiemiexinsheng.client;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Matrix4f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelLastEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.util.SkyCrackConstants;

/**
 * 地面平面黑洞：FX 进度 tick 120 起，贴在天穹裂纹圆心处的地面上；
 * tick 180~240 逐渐淡出并收缩到 0.55 倍，tick 240 起不再绘制。
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PortalVoidFx {

    private static final int START_TICK = 120;
    private static final int SHRINK_TICK = 180;
    private static final int END_TICK = 240;
    // 半径缩放系数
    private static final float RADIUS_SCALE = 0.72f;
    // 收缩末段缩到的比例
    private static final float SHRINK_MIN = 0.55f;

    // 地面微抬（防与地面 z-fighting）
    private static final double Y_OFFSET = 0.02;

    private PortalVoidFx() {
    }

    @SubscribeEvent
    public static void onRenderLevelLast(RenderLevelLastEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        ShaderInstance shader = PortalVoidShader.get();
        if (shader == null) {
            return;
        }

        // fx starts at -1 to mean none found; the loop keeps the entity with the largest progress
        // that has reached START_TICK, so with bosses at 130 and 150 the one at 150 is drawn.
        TerminusEntity boss = null;
        int fx = -1;
        for (Entity e : mc.f_91073_.m_104735_()) {
            if (e instanceof TerminusEntity t) {
                int p = t.getFxProgress();
                if (p >= START_TICK && (fx < 0 || p > fx)) { // 取 FX 进度最大者
                    boss = t;
                    fx = p;
                }
            }
        }
        if (boss == null) {
            return;
        }

        Vec3 camPos = mc.f_91063_.m_109153_().m_90583_();
        if (!SkyCrackFx.isCrackCenterReady()) {
            return; // 天穹圆心尚未定位完成
        }
        // The crack centre is turned into camera-relative coordinates before it goes through the
        // event's pose matrix.
        double cx = SkyCrackFx.crackCenterX() - camPos.f_82479_;
        double cy = SkyCrackFx.crackCenterY() + Y_OFFSET - camPos.f_82480_;
        double cz = SkyCrackFx.crackCenterZ() - camPos.f_82481_;

        float alpha;
        float scale;
        if (fx < SHRINK_TICK) {
            alpha = 1.0f;
            scale = 1.0f; // 起步即满
        } else if (fx < END_TICK) {
            // u runs linearly from 0 at tick 180 towards 1 at tick 240; e.g. fx 210 gives u 0.5,
            // alpha 0.5 and scale 1 + (0.55 - 1) × 0.5 = 0.775.
            float u = (fx - SHRINK_TICK) / (float) (END_TICK - SHRINK_TICK);
            alpha = 1.0f - u;
            scale = 1.0f + (SHRINK_MIN - 1.0f) * u; // 淡出同时收缩到 SHRINK_MIN
        } else {
            return;
        }

        Matrix4f matrix = event.getPoseStack().m_85850_().m_85861_();
        // 四边形半边长
        float half = (float) (SkyCrackConstants.RADIUS * RADIUS_SCALE) * scale;

        RenderSystem.m_69478_();
        RenderSystem.m_69453_();
        // This is set to false before the draw and back to true after it, and the calls after the
        // draw must stay paired with the ones here or the changed global state carries into later
        // rendering.
        RenderSystem.m_69458_(false);
        RenderSystem.m_69482_();
        // quads 默认剔除单面：从上方俯视会背面剔除不可见 → 改双面绘制
        RenderSystem.m_69464_();
        RenderSystem.m_157427_(() -> shader);
        set(shader, "GameTime", gameTimeSeconds());
        set(shader, "PortalAlpha", alpha);
        set(shader, "ColorModulator", 1.0f, 1.0f, 1.0f, 1.0f);

        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder bb = tess.m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        // The corners span ±half around the centre at one height, with UVs from -1 to 1 so the
        // quad's centre maps to (0,0); vertex colour is opaque white, leaving the fade to
        // PortalAlpha.
        bb.m_85982_(matrix, (float) (cx - half), (float) cy, (float) (cz - half)).m_6122_(255, 255, 255, 255).m_7421_(-1.0f, -1.0f).m_5752_();
        bb.m_85982_(matrix, (float) (cx - half), (float) cy, (float) (cz + half)).m_6122_(255, 255, 255, 255).m_7421_(-1.0f, 1.0f).m_5752_();
        bb.m_85982_(matrix, (float) (cx + half), (float) cy, (float) (cz + half)).m_6122_(255, 255, 255, 255).m_7421_(1.0f, 1.0f).m_5752_();
        bb.m_85982_(matrix, (float) (cx + half), (float) cy, (float) (cz - half)).m_6122_(255, 255, 255, 255).m_7421_(1.0f, -1.0f).m_5752_();
        tess.m_85914_();

        RenderSystem.m_69481_();
        RenderSystem.m_69458_(true);
        RenderSystem.m_69482_();
        RenderSystem.m_69461_();
        RenderSystem.m_157427_(GameRenderer::m_172811_);
    }

    /**
     * Converts world game time to seconds at 20 ticks each, wrapping every 100000 ticks to keep
     * the float small; e.g. tick 250000 gives 50000 / 20 = 2500 seconds, and with no level loaded
     * it returns 0.
     */
    private static float gameTimeSeconds() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return 0f;
        }
        // 取模：保持 float 精度
        return (mc.f_91073_.m_46467_() % 100_000L) / 20f;
    }

    /**
     * Looks a uniform up by name and does nothing if the shader lacks it; the number of values
     * picks the setter, one for a float and four for a vec4 such as ColorModulator.
     */
    private static void set(ShaderInstance shader, String name, float... values) {
        Uniform u = shader.m_173348_(name);
        if (u == null) {
            return;
        }
        if (values.length == 1) {
            u.m_5985_(values[0]);
        } else if (values.length == 2) {
            u.m_7971_(values[0], values[1]);
        } else if (values.length == 3) {
            u.m_5889_(values[0], values[1], values[2]);
        } else {
            u.m_5805_(values[0], values[1], values[2], values[3]);
        }
    }
}
