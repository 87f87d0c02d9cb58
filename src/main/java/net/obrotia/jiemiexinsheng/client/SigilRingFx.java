/*
 * Draws a rotating textured sigil square flat under the first Terminus entity found whose
 * transition counter is non-negative. The counter holds remaining transition ticks out of 180;
 * elapsed ticks drive both the growing radius and the spin angle, while the last 20 remaining
 * ticks drive the fade. vertex rotates and scales each corner before it is written, and the whole
 * quad goes out in one batch.
 */
package net.obrotia.jiemiexinsheng.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Matrix4f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelLastEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;

/**
 * BOSS 转阶段时脚下的印法阵：贴地展开到 MAX_RADIUS 并持续旋转，
 * 转阶段最后 FADE_TICKS 内淡出。
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class SigilRingFx {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("jiemiexinsheng", "textures/particle/sigil_void.png");
    // 法阵最大半径(格)
    private static final float MAX_RADIUS = 9.0f;
    // 展开到最大半径所需 tick
    private static final int GROW_TICKS = 40;
    // 末段淡出 tick
    private static final int FADE_TICKS = 20;
    // 转阶段总 tick
    private static final int TOTAL_TICKS = 180;
    // 每 tick 旋转弧度
    private static final float SPIN_PER_TICK = 0.045f;
    // 地面微抬（防与地面 z-fighting）
    private static final double Y_OFFSET = 0.06;

    private SigilRingFx() {
    }

    @SubscribeEvent
    public static void onRenderLevelLast(RenderLevelLastEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }

        TerminusEntity boss = null;
        for (Entity e : mc.f_91073_.m_104735_()) {
            // Only the first entity in iteration order with a counter of at least 0 is used; later
            // matches are ignored.
            if (e instanceof TerminusEntity t && t.getTransitionTicks() >= 0) {
                boss = t;
                break;
            }
        }
        if (boss == null) {
            return;
        }

        int remain = boss.getTransitionTicks();
        // elapsed is clamped at 0 for counters above TOTAL_TICKS. For example, remain 160 gives
        // elapsed 20 and radius 9 × 20/40 = 4.5; from elapsed 40 on the radius stays at 9, and at
        // elapsed 0 the radius is 0 so nothing is drawn.
        int elapsed = TOTAL_TICKS - remain;
        if (elapsed < 0) {
            elapsed = 0;
        }
        float radius = MAX_RADIUS * Math.min(1.0f, elapsed / (float) GROW_TICKS);
        if (radius <= 0.001f) {
            return;
        }
        float alpha = 1.0f;
        // The fade is linear over the last 20 ticks: remain 10 gives alpha 0.5, and remain 0 gives
        // alpha 0, which returns early.
        if (remain < FADE_TICKS) {
            alpha = remain / (float) FADE_TICKS;
        }
        if (alpha <= 0.001f) {
            return;
        }

        Vec3 camPos = mc.f_91063_.m_109153_().m_90583_();
        double cx = boss.m_20185_() - camPos.f_82479_;
        double cy = boss.m_20186_() + Y_OFFSET - camPos.f_82480_;
        double cz = boss.m_20189_() - camPos.f_82481_;

        // The angle uses whole elapsed ticks with no partial ticks, so it advances in steps of
        // 0.045 radians per tick, e.g. 1.8 radians at elapsed 40.
        float angle = elapsed * SPIN_PER_TICK;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);

        Matrix4f matrix = event.getPoseStack().m_85850_().m_85861_();

        RenderSystem.m_69478_();
        RenderSystem.m_69453_();
        RenderSystem.m_69458_(false);
        RenderSystem.m_69482_();
        // 双面绘制，从上下都可见
        RenderSystem.m_69464_();
        RenderSystem.m_157427_(GameRenderer::m_172814_);
        RenderSystem.m_157456_(0, TEXTURE);

        int r = 255;
        int g = 214;
        int b = 255;
        // Alpha becomes the vertex alpha byte by truncation, so 0.5 becomes 127.
        int a = (int) (alpha * 255.0f);

        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder bb = tess.m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        vertex(bb, matrix, cx, cy, cz, -1, -1, cos, sin, radius, r, g, b, a, 0f, 0f);
        vertex(bb, matrix, cx, cy, cz, -1, 1, cos, sin, radius, r, g, b, a, 0f, 1f);
        vertex(bb, matrix, cx, cy, cz, 1, 1, cos, sin, radius, r, g, b, a, 1f, 1f);
        vertex(bb, matrix, cx, cy, cz, 1, -1, cos, sin, radius, r, g, b, a, 1f, 0f);
        tess.m_85914_();

        RenderSystem.m_69481_();
        RenderSystem.m_69458_(true);
        RenderSystem.m_69461_();
        RenderSystem.m_157427_(GameRenderer::m_172811_);
    }

    /**
     * Rotates a unit-square corner (lx, lz) about the vertical axis by the precomputed cos and
     * sin, then scales it by radius, so the half side equals radius and corners lie radius × √2
     * from the centre; UVs stay tied to the corners, so the texture turns with the quad.
     */
    private static void vertex(BufferBuilder bb, Matrix4f m, double cx, double cy, double cz,
                               float lx, float lz, float cos, float sin, float radius,
                               int r, int g, int b, int a, float u, float v) {
        // 局部坐标绕 Y 轴旋转后按半径缩放
        float wx = (lx * cos - lz * sin) * radius;
        float wz = (lx * sin + lz * cos) * radius;
        bb.m_85982_(m, (float) (cx + wx), (float) cy, (float) (cz + wz)).m_6122_(r, g, b, a).m_7421_(u, v).m_5752_();
    }
}
