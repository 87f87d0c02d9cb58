/*
 * Draws a crack pattern across the sky above a TerminusEntity, then a burst of falling shards,
 * both timed by the entity's effect phase. Each frame, the render-level-last handler finds the
 * live phase and fixes the crack center once. It builds the random segment list lazily and spawns
 * shards once the phase reaches 120. The phase then sets how far the pattern has spread
 * (frontier), how bright it is (glowAlpha, hitFlash) and how old each shard is. Geometry, shards,
 * centers and the last phase live in static fields shared by every method, and reset clears them.
 */
package net.obrotia.jiemiexinsheng.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Matrix4f;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelLastEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.util.SkyCrackConstants;

/**
 * 天空裂纹渲染。由 {@link TerminusEntity#getFxProgress()} 的相位驱动：裂纹逐步展开 → 淡出 → 碎片飞散下落。
 *
 * <p><b>几何</b>：裂纹是以 +Y 为法线的平面图案，每条线段按 {@link #TILT_DEG} 倾斜成带状；中心在实体上方，
 * 首帧确定后固定不动。</p>
 *
 * <p><b>相位 → 显隐</b>：波前半径按 SkyCrackConstants 的关键帧推进，reveal 不超过波前的线段才可见；
 * 每个关键帧附近有一段提亮闪烁。相位 120 起生成碎片，120–140 裂纹淡出。</p>
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SkyCrackFx {

    // ───────── 可调：辉光（分层硬边） ─────────
    /** 辉光层数：由外而内逐层叠加。 */
    private static final int GLOW_LAYERS = 3;
    /** 每层横向切分的条带数（用于高斯衰减）。 */
    private static final int SUBBANDS = 4;
    /** 横向高斯衰减的 sigma。 */
    private static final float FALLOFF_SIGMA = 0.55f;
    /** 每层带宽（世界单位）；由外而内。 */
    private static final float[] LAYER_WIDTH    = { 2.24f, 1.19f, 0.36f };
    /** 每层透明度系数；由外而内。 */
    private static final float[] LAYER_ALPHA    = { 0.30f, 0.55f, 1.00f };
    /** 每层颜色：由外而内 深紫 → 紫 → 白紫。 */
    private static final int[][] LAYER_RGB = {
            { 105,  42, 225 },
            { 170, 105, 255 },
            { 248, 232, 255 },
    };
    /** 支线相对主线的宽度倍率。 */
    private static final float SIDE_WIDTH_RATIO = 0.62f;
    /** 环线相对主线的宽度倍率。 */
    private static final float RING_WIDTH_RATIO = 0.80f;
    /** 无击中闪烁时的辉光强度。 */
    private static final float GLOW_ALPHA_IDLE  = 0.55f;
    /** 击中闪烁峰值强度。 */
    private static final float GLOW_ALPHA_PULSE = 1.00f;
    /** 击中闪烁窗口（相位刻）。 */
    private static final int   PULSE_WINDOW     = 10;
    /** 120–140 淡出时长。 */
    private static final int   BREAK_FADE       = 20;
    /** 每次推进时波前从上一关键帧过渡到下一关键帧的时长（相位刻）。 */
    private static final int   STEP_RAMP        = 4;

    // ───────── 可调：着色器纹理带 ─────────
    /** 着色器纹理带总宽度（世界单位）。 */
    private static final float SHADER_WIDTH   = 4.20f;
    /** 着色器纹理带透明度系数。 */
    private static final float SHADER_ALPHA   = 0.70f;
    /** 着色器纹理带顶点色。 */
    private static final int[] SHADER_RGB = { 150, 92, 255 };
    /** 击中闪烁时的亮度倍率范围（无闪烁 → 闪烁峰值）。 */
    private static final float FRONT_BOOST_MIN = 1.0f;
    /**
     * With flash at 1 the alpha multiplier is 2.6, so a segment's alpha can go past 1; it is then
     * capped at 255 when converted to a byte.
     */
    private static final float FRONT_BOOST_MAX = 2.60f;

    /** 线段带宽方向相对水平面的倾角（°）。 */
    private static final double TILT_DEG  = 55.0;
    /**
     * cos 55° ≈ 0.574 scales the horizontal part of the band's width direction and sin 55° ≈ 0.819
     * its downward part, so that direction stays unit length before it is scaled by the half
     * width.
     */
    private static final double TILT_COS  = Math.cos(Math.toRadians(TILT_DEG));
    private static final double TILT_SIN  = Math.sin(Math.toRadians(TILT_DEG));
    /** 带中心沿 -Y 下沉量（相对半宽的比例）。 */
    private static final double TILT_DROP = 0.85;

    // ───────── 可调：裂纹生成参数 ─────────
    private static final double BRANCH_MIN = 0.86, BRANCH_MAX = 1.02; // 主射线长度比例范围
    private static final double DEFLECT = 0.12;               // 主射线每段随机偏折幅度（弧度）
    private static final int   SPLITS_MIN = 2, SPLITS_MAX = 4; // 每条主射线的分支数
    private static final int   SHARD_LIFE_MIN = 30, SHARD_LIFE_MAX = 56; // 碎片寿命（tick）
    /**
     * Each burst always creates exactly this many shards.
     */
    private static final int   SHARD_COUNT = 180;

    private static final double TAU = Math.PI * 2.0;

    // ───────── 线段 / 碎片 ─────────
    private static final class Seg {
        /**
         * Endpoints are block offsets on the XZ plane from the crack center; reveal is in
         * radius-fraction units (radius divided by 49), so it compares directly with frontier.
         */
        final double x0, z0, x1, z1;
        final float reveal, widthMul, alphaMul;
        Seg(double x0, double z0, double x1, double z1, float reveal, float widthMul, float alphaMul) {
            this.x0 = x0; this.z0 = z0; this.x1 = x1; this.z1 = z1;
            this.reveal = reveal; this.widthMul = widthMul; this.alphaMul = alphaMul;
        }
    }
    /**
     * Position is the XZ offset from the shard center at spawn; w is a unit normal and u a unit
     * vector perpendicular to it; spin is radians per phase tick; appearTick and life are in phase
     * ticks.
     */
    private static final class Shard {
        final double x, z, size;
        final double wx, wy, wz, ux, uy, uz; // 法向 + 面内切向
        final float spin, phase;
        final double fallSpeed, outwardSpeed;
        final int appearTick, life;
        Shard(double x, double z, double size, double wx, double wy, double wz, double ux, double uy, double uz,
              float spin, float phase, double fallSpeed, double outwardSpeed, int appearTick, int life) {
            this.x = x; this.z = z; this.size = size;
            this.wx = wx; this.wy = wy; this.wz = wz; this.ux = ux; this.uy = uy; this.uz = uz;
            this.spin = spin; this.phase = phase;
            this.fallSpeed = fallSpeed; this.outwardSpeed = outwardSpeed;
            this.appearTick = appearTick; this.life = life;
        }
    }

    /** 射线节点：角度 + 半径比例。 */
    private static final class Node {
        /**
         * Angle is in radians around +Y; frac is the distance from the center as a fraction of 49
         * blocks.
         */
        final double angle;
        final double frac;
        Node(double angle, double frac) { this.angle = angle; this.frac = frac; }
    }

    /**
     * Built on the first crack render and reused until a reset or a phase rollback clears it; the
     * unseeded RNG gives a different pattern on each rebuild.
     */
    private static final List<Seg> SEGMENTS = new ArrayList<>();
    private static final List<Shard> SHARDS = new ArrayList<>();
    private static final Random RNG = new Random();
    /**
     * -1 means no phase has been seen yet; after the entity is gone it keeps counting up once per
     * game tick to age the shards.
     */
    private static int lastFx = -1;
    /** 最近一次推进 {@link #lastFx} 时的游戏时间。 */
    private static long lastFxTick;
    /** 碎片中心：生成碎片时的裂纹中心，实体消失后沿用。 */
    private static double shardCenterX, shardCenterY, shardCenterZ;
    /** 裂纹中心：实体上方 29 格处，由 {@link #onRenderLevelLast} 首帧确定后固定。 */
    private static double crackCenterX, crackCenterY, crackCenterZ;
    /**
     * Cleared by reset and by a phase rollback, while the stored coordinates keep their old
     * values, so readers must check isCrackCenterReady first.
     */
    private static boolean crackCenterReady = false;

    @SubscribeEvent
    public static void onRenderLevelLast(RenderLevelLastEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a level or a player nothing can be drawn, so all state is dropped.
        if (mc.f_91073_ == null || mc.f_91074_ == null) { reset(); return; }

        TerminusEntity boss = null;
        int fx = -1;
        // When several entities report a phase, the smallest non-negative one wins, so the effect
        // follows the least advanced one; a negative phase means that entity shows no effect.
        for (Entity e : mc.f_91073_.m_104735_()) {
            if (!(e instanceof TerminusEntity t)) continue;
            int p = t.getFxProgress();
            if (p < 0) continue;
            if (fx < 0 || p < fx) { fx = p; boss = t; }
        }

        if (boss == null || fx < 0) {
            // 实体已消失：沿用最后相位继续渲染碎片，超过 192 后清理。
            if (!SHARDS.isEmpty()) {
                // Shards are aged by the stored phase, which here advances by the game ticks passed
                // since the last frame; for example, from 150 it takes 43 more ticks to pass the
                // 192 cutoff.
                renderShards(event.getPoseStack(), mc.f_91063_.m_109153_(), lastFx);
                lastFx += (int) (mc.f_91073_.m_46467_() - lastFxTick);
                lastFxTick = mc.f_91073_.m_46467_();
                if (lastFx > 192) reset();
            } else {
                reset();
            }
            return;
        }

        // 相位回退 → 重置几何与中心。
        if (fx < lastFx) { SEGMENTS.clear(); SHARDS.clear(); crackCenterReady = false; }

        // 裂纹中心在实体上方 29 格，首帧确定后不再变化。
        if (!crackCenterReady) {
            crackCenterX = boss.m_20185_();
            crackCenterY = boss.m_20186_() + SkyCrackConstants.HEIGHT;
            crackCenterZ = boss.m_20189_();
            crackCenterReady = true;
        }

        // Shards spawn only once: the list stays non-empty until a reset, so later frames past 120
        // never respawn them. They use the fixed crack center so they start where the cracks were.
        if (fx >= SkyCrackConstants.BREAK_TICK && SHARDS.isEmpty()) {
            spawnShards(crackCenterX, crackCenterY, crackCenterZ);
        }
        // Stored after the rollback check so the next frame compares against this phase.
        lastFx = fx;
        lastFxTick = mc.f_91073_.m_46467_();

        float glowAlpha = glowAlpha(fx);
        // Past phase 140 the glow is zero, so the frame is skipped unless shards are still alive.
        if (glowAlpha <= 0f && SHARDS.isEmpty()) return;

        Camera cam = mc.f_91063_.m_109153_();
        PoseStack pose = event.getPoseStack();
        if (glowAlpha > 0f) renderCracks(pose, cam, fx, glowAlpha);
        if (!SHARDS.isEmpty()) renderShards(pose, cam, fx);
    }

    // ───────── 裂纹几何生成 ─────────
    /**
     * 生成裂纹线段：
     * <ol>
     *   <li>20 条主射线，角度均匀分布并带抖动，逐段随机偏折；</li>
     *   <li>每条主射线在中段生出若干支线，宽度为主线的 0.62 倍；</li>
     *   <li>对 SkyCrackConstants.RING_FRACS 中的每个半径，取各主射线在该半径处的点，
     *       相邻点之间经一个带抖动的中点连成两段环线。</li>
     * </ol>
     */
    private static void buildCracks() {
        // Clearing first makes a rebuild replace any earlier pattern instead of appending to it.
        SEGMENTS.clear();

        // 1) 主射线（20 条，角度均匀分布 + 抖动）
        final int RAYS = SkyCrackConstants.MAIN_BRANCHES;
        List<Node[]> branches = new ArrayList<>(RAYS);
        for (int i = 0; i < RAYS; i++) {
            // Jitter is ±0.08 rad around an even 18° spacing (TAU / 20).
            double dir = TAU * i / RAYS + (RNG.nextDouble() - 0.5) * 0.16;
            int segs = 7 + RNG.nextInt(4);                 // 7–10 段
            double len = BRANCH_MIN + RNG.nextDouble() * (BRANCH_MAX - BRANCH_MIN);
            Node[] main = new Node[segs + 1];
            double a = dir;
            for (int s = 0; s <= segs; s++) {
                // Node s sits at s/segs of the ray length, so frac grows evenly; only the angle
                // drifts, by up to ±0.06 rad per node.
                main[s] = new Node(a, len * s / segs);
                a += (RNG.nextDouble() - 0.5) * DEFLECT;
            }
            branches.add(main);
            // Main segments get full width and alpha; reveal is the larger endpoint frac, so a ray
            // appears outward one segment at a time as the frontier grows.
            for (int s = 0; s + 1 < main.length; s++) addSegFromNodes(main[s], main[s + 1], 1.0f, 1.0f);

            // 2) 支线（从主射线中段向一侧斜出）
            int splits = SPLITS_MIN + RNG.nextInt(SPLITS_MAX - SPLITS_MIN + 1);
            for (int k = 0; k < splits; k++) {
                // Picks node 1 to segs-2 (for example 1–5 when segs is 7), which keeps branches
                // off the center node and the last two nodes; max(1, …) keeps nextInt's bound
                // positive.
                int at = 1 + RNG.nextInt(Math.max(1, segs - 2));   // 主射线中段
                // The branch turns 0.45–1.0 rad to a random side of the main ray's angle at that
                // node.
                double sideDir = main[at].angle + (RNG.nextBoolean() ? 1 : -1) * (0.45 + RNG.nextDouble() * 0.55);
                int sideSegs = 2 + RNG.nextInt(3);
                // 支线长度为分叉点到主射线末端剩余长度的 35%–80%。
                double sideLen = (len - main[at].frac) * (0.35 + RNG.nextDouble() * 0.45);
                // Example: ray length 1.0 and a fork at frac 0.3 give a branch of 0.245–0.56;
                // branches of 0.03 or less (about 1.5 blocks) are dropped.
                if (sideLen <= 0.03) continue;
                double sa = sideDir;
                Node prev = main[at];
                for (int s = 1; s <= sideSegs; s++) {
                    // Branch nodes keep stepping outward in frac from the fork, so a branch is
                    // revealed only after its main ray has reached the fork.
                    Node cur = new Node(sa, main[at].frac + sideLen * s / sideSegs);
                    addSegFromNodes(prev, cur, SIDE_WIDTH_RATIO, 0.72f);
                    prev = cur;
                    sa += (RNG.nextDouble() - 0.5) * 0.22;
                }
            }
        }

        // 3) 环线：每条主射线在该半径处取点，相邻点间经中点连成 2 段。
        for (double rf : SkyCrackConstants.RING_FRACS) {
            List<double[]> ring = new ArrayList<>(RAYS);
            for (Node[] br : branches) {
                // Rays that end before rf return null and are left out, so each ring joins only
                // the rays that reach that radius.
                Node hit = sample(br, rf);
                if (hit == null) continue;
                ring.add(new double[]{ Math.cos(hit.angle) * rf * SkyCrackConstants.RADIUS,
                        Math.sin(hit.angle) * rf * SkyCrackConstants.RADIUS });
            }
            // Fewer than three points cannot form a closed ring.
            if (ring.size() < 3) continue;
            for (int i = 0; i < ring.size(); i++) {
                double[] start = ring.get(i);
                // The modulo wraps the last point back to the first, closing the loop.
                double[] end = ring.get((i + 1) % ring.size());
                double mx = (start[0] + end[0]) * 0.5;     // 中点沿径向随机缩放 ±3.5%
                double mz = (start[1] + end[1]) * 0.5;
                double jitter = 1.0 + (RNG.nextDouble() - 0.5) * 0.07;
                // Scaling both coordinates moves the midpoint along the line from the center; for
                // example, a jitter of 1.02 pushes it 2% outward.
                mx *= jitter; mz *= jitter;
                // reveal = 环半径比例（与波前同单位）。
                float reveal = (float) rf;
                addSegRaw(start[0], start[1], mx, mz, reveal, RING_WIDTH_RATIO, 0.85f);
                addSegRaw(mx, mz, end[0], end[1], reveal, RING_WIDTH_RATIO, 0.85f);
            }
        }
    }

    /** 沿射线取半径比例 targetFrac 处的插值点；超出射线范围则返回 null。 */
    private static Node sample(Node[] nodes, double targetFrac) {
        // Returns null early when the ray ends before targetFrac; fracs rise from 0 along the ray,
        // so the scan finds the first pair of nodes that bracket the target.
        if (nodes.length < 2 || targetFrac > nodes[nodes.length - 1].frac) return null;
        for (int i = 0; i + 1 < nodes.length; i++) {
            double f0 = nodes[i].frac, f1 = nodes[i + 1].frac;
            if (targetFrac >= f0 && targetFrac <= f1) {
                // k is how far targetFrac lies between the two nodes; the 1e-9 guard avoids
                // dividing by zero when two fracs coincide.
                double k = (f1 - f0) < 1e-9 ? 0.0 : (targetFrac - f0) / (f1 - f0);
                double a = Mth.m_14139_(k, nodes[i].angle, nodes[i + 1].angle);
                return new Node(a, targetFrac);
            }
        }
        return null;
    }

    private static void addSegFromNodes(Node a, Node b, float widthMul, float alphaMul) {
        // Converts polar nodes to block offsets with radius frac × 49; for example, frac 0.5 at
        // angle 0 gives (24.5, 0).
        addSegRaw(Math.cos(a.angle) * a.frac * SkyCrackConstants.RADIUS, Math.sin(a.angle) * a.frac * SkyCrackConstants.RADIUS,
                Math.cos(b.angle) * b.frac * SkyCrackConstants.RADIUS, Math.sin(b.angle) * b.frac * SkyCrackConstants.RADIUS,
                (float) Math.max(a.frac, b.frac), widthMul, alphaMul);
    }

    private static void addSegRaw(double x0, double z0, double x1, double z1, float reveal, float widthMul, float alphaMul) {
        SEGMENTS.add(new Seg(x0, z0, x1, z1, reveal, widthMul, alphaMul));
    }

    private static void spawnShards(double cx, double cy, double cz) {
        SHARDS.clear();
        shardCenterX = cx; shardCenterY = cy; shardCenterZ = cz;
        for (int i = 0; i < SHARD_COUNT; i++) {
            double angle = RNG.nextDouble() * TAU;
            // The square root spreads shards evenly by area over a disk of radius 0.98 × 49 ≈ 48
            // blocks instead of bunching them at the center.
            double frac = Math.sqrt(RNG.nextDouble()) * 0.98;
            double size = 0.30 + RNG.nextDouble() * 0.75;
            double wx = RNG.nextGaussian(), wy = RNG.nextGaussian(), wz = RNG.nextGaussian();
            double wl = Math.sqrt(wx * wx + wy * wy + wz * wz);
            // Normalizing a vector of three Gaussians gives a uniformly random direction; if its
            // length is near zero, +Y is used instead.
            if (wl < 1e-6) { wx = 0; wy = 1; wz = 0; } else { wx /= wl; wy /= wl; wz /= wl; }
            // 面内切向 u = ref × w（ref 取不与法向平行的坐标轴），渲染时绕法向旋转。
            double rx = Math.abs(wy) < 0.9 ? 0 : 1, ry = Math.abs(wy) < 0.9 ? 1 : 0, rz = 0;
            double ux = ry * wz - rz * wy, uy = rz * wx - rx * wz, uz = rx * wy - ry * wx;
            double ul = Math.sqrt(ux * ux + uy * uy + uz * uz);
            ux /= ul; uy /= ul; uz /= ul;
            // Spin is 0.10–0.42 rad per tick with a random sign. Outward speed grows with
            // distance, from 0.02 at the center to about 0.147 at the rim. Shards appear at phase
            // 120–131 and live 30–56 ticks.
            SHARDS.add(new Shard(Math.cos(angle) * frac * SkyCrackConstants.RADIUS, Math.sin(angle) * frac * SkyCrackConstants.RADIUS, size,
                    wx, wy, wz, ux, uy, uz,
                    (float) ((0.10 + RNG.nextDouble() * 0.32) * (RNG.nextBoolean() ? 1 : -1)),
                    (float) (RNG.nextDouble() * TAU),
                    0.18 + RNG.nextDouble() * 0.27,          // 下落速度
                    0.02 + frac * 0.13,
                    SkyCrackConstants.BREAK_TICK + RNG.nextInt(12), SHARD_LIFE_MIN + RNG.nextInt(SHARD_LIFE_MAX - SHARD_LIFE_MIN + 1)));
        }
    }

    // ───────── 显隐 ─────────

    /** 波前半径比例：在各关键帧之间线性插值。 */
    private static float frontier(int fx) {
        float result = 0f;
        // Relies on SOUND_TICKS being ascending and FRONTIER being at least as long: the loop
        // stops at the first key frame not yet reached and keeps the value from the last one
        // reached.
        for (int i = 0; i < SkyCrackConstants.SOUND_TICKS.length; i++) {
            int hit = SkyCrackConstants.SOUND_TICKS[i];
            if (fx < hit) break;
            float from = (i == 0 ? 0f : SkyCrackConstants.FRONTIER[i - 1]);
            // k is the share of STEP_RAMP elapsed since this key frame; 2 ticks after it gives
            // 0.5. Before the first key frame the result stays 0.
            float k = Mth.m_14036_((fx - hit) / (float) STEP_RAMP, 0f, 1f);
            result = Mth.m_14179_(k, from, SkyCrackConstants.FRONTIER[i]);
        }
        return result;
    }

    /** 击中闪烁强度：离最近关键帧 0 刻时为 1，PULSE_WINDOW 刻外为 0。 */
    private static float hitFlash(int fx) {
        int nearest = Integer.MAX_VALUE;
        // Distance to the nearest key frame, whether it is before or after fx.
        for (int s : SkyCrackConstants.SOUND_TICKS) nearest = Math.min(nearest, Math.abs(fx - s));
        if (nearest > PULSE_WINDOW) return 0f;
        // Example: 4 ticks away gives 1 − 4/10 = 0.6, and exactly 10 away gives 0.
        return 1f - nearest / (float) PULSE_WINDOW;
    }

    /**
     * 辉光强度（相位驱动）：平时 0.55，关键帧附近 PULSE_WINDOW 刻内线性提升至 1.0；
     * 120–140 二次方淡出，140 之后为 0。
     */
    private static float glowAlpha(int fx) {
        if (fx > SkyCrackConstants.BREAK_TICK + BREAK_FADE) return 0f;
        // Example: phase 130 gives k = 0.5 and glow 0.25, and phase 140 gives 0. Key-frame pulses
        // are ignored in this window, while phase exactly 120 still uses the pulse logic below.
        if (fx > SkyCrackConstants.BREAK_TICK) {         // 120–140 二次淡出
            float k = 1f - (fx - SkyCrackConstants.BREAK_TICK) / (float) BREAK_FADE;
            return GLOW_ALPHA_PULSE * k * k;
        }
        int nearest = Integer.MAX_VALUE;
        for (int s : SkyCrackConstants.SOUND_TICKS) nearest = Math.min(nearest, Math.abs(fx - s));
        if (nearest > PULSE_WINDOW) return GLOW_ALPHA_IDLE;
        float k = 1f - nearest / (float) PULSE_WINDOW;
        // Example: 5 ticks from a key frame gives 0.55 + 0.45 × 0.5 = 0.775.
        return GLOW_ALPHA_IDLE + (GLOW_ALPHA_PULSE - GLOW_ALPHA_IDLE) * k;
    }

    private static void renderCracks(PoseStack pose, Camera cam, int fx, float glowAlpha) {
        // Generated only when a crack render first needs it, and again after a reset or rollback
        // has emptied the list.
        if (SEGMENTS.isEmpty()) buildCracks();
        Vec3 camPos = cam.m_90583_();
        // Offsets from the camera, so every vertex below is given relative to the camera position.
        double cx = crackCenterX - camPos.f_82479_;
        double cz = crackCenterZ - camPos.f_82481_;
        // 裂纹中心相对相机的位置。
        double planeY = crackCenterY - camPos.f_82480_;
        float front = frontier(fx);
        float flash = hitFlash(fx);

        RenderSystem.m_69478_();
        RenderSystem.m_69408_(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);  // 加法混合
        RenderSystem.m_69458_(false);
        RenderSystem.m_69482_();   // 关闭深度测试
        RenderSystem.m_69464_();

        pose.m_85836_();
        Matrix4f m = pose.m_85850_().m_85861_();
        Tesselator tess = Tesselator.m_85913_();

        // The shader band and the layered fallback are alternatives; only one of them draws in a
        // given frame.
        if (SkyCrackShader.get() != null) {
            // 有自定义着色器：单层纹理带。
            RenderSystem.m_157427_(SkyCrackShader::get);
            drawShaderLayer(tess, m, cx, planeY, cz, front, glowAlpha, flash);
        } else {
            // 无着色器：退回多层硬边辉光。
            RenderSystem.m_157427_(GameRenderer::m_172811_);
            for (int layer = 0; layer < GLOW_LAYERS; layer++) {
                drawLayer(tess, m, layer, cx, planeY, cz, front, glowAlpha, flash);
            }
        }

        pose.m_85849_();
        RenderSystem.m_69453_();
        RenderSystem.m_69481_();
        RenderSystem.m_69458_(true);
        RenderSystem.m_69461_();
    }

    /**
     * 着色器路径：每条线段画一个带 UV 的矩形。u 横跨带宽（-1 → 1），v 沿线段（0 → 1）；
     * 顶点透明度 = 辉光强度 × SHADER_ALPHA × 线段系数 × 闪烁提亮。
     */
    private static void drawShaderLayer(Tesselator tess, Matrix4f m, double cx, double planeY, double cz,
                                        float front, float glowAlpha, float flash) {
        final int r = SHADER_RGB[0], g = SHADER_RGB[1], b = SHADER_RGB[2];
        // Example: flash 0.6 gives 1 + 1.6 × 0.6 = 1.96.
        float boost = FRONT_BOOST_MIN + (FRONT_BOOST_MAX - FRONT_BOOST_MIN) * flash;                // 击中时提亮

        BufferBuilder bb = tess.m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        for (Seg s : SEGMENTS) {
            // Segments beyond the current frontier stay hidden.
            if (s.reveal > front) continue;
            float a = glowAlpha * SHADER_ALPHA * s.alphaMul * boost;
            if (a <= 0.004f) continue;
            // Example: idle glow 0.55 × 0.70 on a main segment with no flash gives 0.385, which is
            // 98; values above 1 are capped at 255.
            int ia = (int) Math.min(255, a * 255);

            double dx = s.x1 - s.x0, dz = s.z1 - s.z0;
            double len = Math.sqrt(dx * dx + dz * dz);
            // Degenerate segments are skipped, so the normal below never divides by zero.
            if (len < 1e-6) continue;
            double nux = -dz / len, nuz = dx / len;           // 水平面内的线段法向
            // Example: a main segment gets a half width of 4.20 × 1 × 0.5 = 2.1 blocks, and the
            // band center then sits 2.1 × 0.85 ≈ 1.79 blocks below the crack plane.
            double half = SHADER_WIDTH * s.widthMul * 0.5;
            double wx = nux * TILT_COS, wz = nuz * TILT_COS, wy = -TILT_SIN;  // 倾斜后的带宽方向
            float yc = (float) (planeY - half * TILT_DROP);   // 带中心下沉

            // Corners 0–1 run along the segment on the +half edge and corners 2–3 return along the
            // −half edge, so the four vertices go round the rectangle in order; the +half edge
            // sits lower because wy is negative.
            float x0 = (float) (cx + s.x0 + wx * half), y0 = (float) (yc + wy * half), z0 = (float) (cz + s.z0 + wz * half);
            float x1 = (float) (cx + s.x1 + wx * half), y1 = (float) (yc + wy * half), z1 = (float) (cz + s.z1 + wz * half);
            float x2 = (float) (cx + s.x1 - wx * half), y2 = (float) (yc - wy * half), z2 = (float) (cz + s.z1 - wz * half);
            float x3 = (float) (cx + s.x0 - wx * half), y3 = (float) (yc - wy * half), z3 = (float) (cz + s.z0 - wz * half);
            // u is -1 on the +half edge and 1 on the −half edge; v is 0 at the segment start and 1
            // at its end.
            bb.m_85982_(m, x0, y0, z0).m_6122_(r, g, b, ia).m_7421_(-1f, 0f).m_5752_();
            bb.m_85982_(m, x1, y1, z1).m_6122_(r, g, b, ia).m_7421_(-1f, 1f).m_5752_();
            bb.m_85982_(m, x2, y2, z2).m_6122_(r, g, b, ia).m_7421_(1f, 1f).m_5752_();
            bb.m_85982_(m, x3, y3, z3).m_6122_(r, g, b, ia).m_7421_(1f, 0f).m_5752_();
        }
        tess.m_85914_();
    }

    /** 绘制一层硬边辉光（横向切成条带，条带间按高斯衰减透明度）。 */
    private static void drawLayer(Tesselator tess, Matrix4f m, int layer, double cx, double planeY, double cz,
                                  float front, float glowAlpha, float flash) {
        // Layer 0 is the widest and faintest, layer 2 the narrowest and brightest.
        final float BASE_W = LAYER_WIDTH[layer];
        final float LAYER_A = LAYER_ALPHA[layer];
        final int r = LAYER_RGB[layer][0], g = LAYER_RGB[layer][1], b = LAYER_RGB[layer][2];
        // 击中时提亮。
        float boost = FRONT_BOOST_MIN + (FRONT_BOOST_MAX - FRONT_BOOST_MIN) * flash;

        BufferBuilder bb = tess.m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        for (Seg s : SEGMENTS) {
            if (s.reveal > front) continue;
            float a = glowAlpha * LAYER_A * s.alphaMul * boost;
            if (a <= 0.004f) continue;
            int ia = (int) Math.min(255, a * 255);
            double dx = s.x1 - s.x0, dz = s.z1 - s.z0;
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len < 1e-6) continue;
            double nux = -dz / len, nuz = dx / len;           // 水平面内的线段法向
            double half = BASE_W * s.widthMul * 0.5;
            double wx = nux * TILT_COS, wz = nuz * TILT_COS, wy = -TILT_SIN;  // 倾斜后的带宽方向
            float yc = (float) (planeY - half * TILT_DROP);   // 带中心下沉
            // Splits the band into 4 strips with edges at u = -1, -0.5, 0, 0.5 and 1; each strip
            // edge takes the Gaussian alpha for its u, so alpha peaks on the center line.
            for (int j = 0; j < SUBBANDS; j++) {
                double u0 = -1.0 + 2.0 * j / SUBBANDS;
                double u1 = -1.0 + 2.0 * (j + 1) / SUBBANDS;
                // With a peak of 255, u = ±1 gives 48, u = ±0.5 gives 168 and u = 0 gives 255.
                int a0 = gauss(ia, u0), a1 = gauss(ia, u1);
                double o0 = u0 * half, o1 = u1 * half;
                float x0 = (float) (cx + s.x0 + wx * o0), y0 = (float) (yc + wy * o0), z0 = (float) (cz + s.z0 + wz * o0);
                float x1 = (float) (cx + s.x1 + wx * o0), y1 = (float) (yc + wy * o0), z1 = (float) (cz + s.z1 + wz * o0);
                float x2 = (float) (cx + s.x1 + wx * o1), y2 = (float) (yc + wy * o1), z2 = (float) (cz + s.z1 + wz * o1);
                float x3 = (float) (cx + s.x0 + wx * o1), y3 = (float) (yc + wy * o1), z3 = (float) (cz + s.z0 + wz * o1);
                bb.m_85982_(m, x0, y0, z0).m_6122_(r, g, b, a0).m_5752_();
                bb.m_85982_(m, x1, y1, z1).m_6122_(r, g, b, a0).m_5752_();
                bb.m_85982_(m, x2, y2, z2).m_6122_(r, g, b, a1).m_5752_();
                bb.m_85982_(m, x3, y3, z3).m_6122_(r, g, b, a1).m_5752_();
            }
        }
        tess.m_85914_();
    }

    /**
     * Scales the peak by exp(−u²/(2σ²)); because that factor is at most 1, the result never
     * exceeds the peak, and the cap keeps it within a byte.
     */
    private static int gauss(int peak, double u) {
        double k = Math.exp(-0.5 * (u / FALLOFF_SIGMA) * (u / FALLOFF_SIGMA));  // 以 FALLOFF_SIGMA 为 sigma 的高斯衰减
        return (int) Math.min(255, peak * k);
    }

    // ───────── 碎片 ─────────
    private static void renderShards(PoseStack pose, Camera cam, int fx) {
        Vec3 camPos = cam.m_90583_();
        // Uses the center saved at spawn rather than the crack center, so shards keep their place
        // after the entity is gone.
        double cx = shardCenterX - camPos.f_82479_;
        double cy = shardCenterY - camPos.f_82480_;
        double cz = shardCenterZ - camPos.f_82481_;

        RenderSystem.m_69478_();
        RenderSystem.m_69408_(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.m_69458_(false);
        RenderSystem.m_69482_();
        RenderSystem.m_69464_();
        RenderSystem.m_157427_(GameRenderer::m_172811_);
        pose.m_85836_();
        Matrix4f m = pose.m_85850_().m_85861_();
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder bb = tess.m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        for (Shard s : SHARDS) {
            int age = fx - s.appearTick;
            // Shards before their appearTick or past their life are not drawn; this also covers
            // every phase below 120.
            if (age < 0 || age > s.life) continue;
            // Each shard slides outward as its offset is scaled up over time; speed 0.1 at age 20
            // scales it by 1 + 20 × 0.1 / 49 ≈ 1.04.
            double px = cx + s.x * (1.0 + age * s.outwardSpeed / SkyCrackConstants.RADIUS);
            double pz = cz + s.z * (1.0 + age * s.outwardSpeed / SkyCrackConstants.RADIUS);
            // The drop has a linear term plus a small quadratic one: speed 0.3 at age 20 falls 6 +
            // 2 = 8 blocks.
            double py = cy - (age * s.fallSpeed + age * age * 0.005);

            // 寿命最后 40% 内逐渐淡出。
            float k = age / (float) s.life;
            // Alpha stays at 200 until 60% of life, then falls linearly to 0; for example, age 30
            // of life 40 gives k 0.75 and alpha 125.
            int alpha = (int) (200 * Mth.m_14036_((1f - k) / 0.4f, 0f, 1f));
            // Nearly invisible shards are skipped.
            if (alpha <= 2) continue;

            double theta = s.phase + age * s.spin;        // 绕法向旋转
            double ct = Math.cos(theta), st = Math.sin(theta);
            // 绕碎片法向旋转切向基（Rodrigues）：a' = a·cos + (w×a)·sin。
            double ux = s.ux * ct + (s.wy * s.uz - s.wz * s.uy) * st;
            double uy = s.uy * ct + (s.wz * s.ux - s.wx * s.uz) * st;
            double uz = s.uz * ct + (s.wx * s.uy - s.wy * s.ux) * st;
            // v = w × u completes an orthonormal frame with u and w; because u is perpendicular to
            // w, the w(w·u) term of the full rotation formula is zero and is left out above.
            double vx = s.wy * uz - s.wz * uy, vy = s.wz * ux - s.wx * uz, vz = s.wx * uy - s.wy * ux;
            double hs = s.size * 0.5;
            // Corners at ±(u ± v) × hs form a square with side equal to size, turned 45° in the
            // shard's plane and listed in order around it.
            float ax = (float) (px + (ux + vx) * hs), ay = (float) (py + (uy + vy) * hs), az = (float) (pz + (uz + vz) * hs);
            float bx = (float) (px + (ux - vx) * hs), by = (float) (py + (uy - vy) * hs), bz = (float) (pz + (uz - vz) * hs);
            float ccx = (float) (px - (ux + vx) * hs), ccy = (float) (py - (uy + vy) * hs), ccz = (float) (pz - (uz + vz) * hs);
            float dx = (float) (px - (ux - vx) * hs), dy = (float) (py - (uy - vy) * hs), dz = (float) (pz - (uz - vz) * hs);
            // Every shard uses the same fixed tint; only alpha varies.
            bb.m_85982_(m, ax, ay, az).m_6122_(196, 172, 255, alpha).m_5752_();
            bb.m_85982_(m, bx, by, bz).m_6122_(196, 172, 255, alpha).m_5752_();
            bb.m_85982_(m, ccx, ccy, ccz).m_6122_(196, 172, 255, alpha).m_5752_();
            bb.m_85982_(m, dx, dy, dz).m_6122_(196, 172, 255, alpha).m_5752_();
        }
        tess.m_85914_();
        pose.m_85849_();
        RenderSystem.m_69453_();
        RenderSystem.m_69481_();
        RenderSystem.m_69458_(true);
        RenderSystem.m_69461_();
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggedOutEvent event) {
        // Drops all shared state so nothing from this world carries over to the next.
        reset();
    }

    // ───────── 对外查询裂纹中心 ─────────
    /** 裂纹中心是否已确定。 */
    public static boolean isCrackCenterReady() { return crackCenterReady; }
    /**
     * These values are meaningful only while isCrackCenterReady is true; a reset leaves the old
     * coordinates in place.
     */
    public static double crackCenterX() { return crackCenterX; }
    public static double crackCenterY() { return crackCenterY; }
    public static double crackCenterZ() { return crackCenterZ; }

    /**
     * Clears only the lists, the phase and the ready flag; the center coordinates and the shard
     * center keep their values until they are next set.
     */
    private static void reset() {
        SEGMENTS.clear();
        SHARDS.clear();
        lastFx = -1;
        crackCenterReady = false;
    }
}
