/*
 * Plays a client-side ground-lift effect for a TerminusEntity without changing the world. onSlam
 * samples block columns on seven concentric rings and stores a snapshot of each chosen block in
 * the shared DEBRIS list. Each client tick end ages every Debris and drops finished ones. Each
 * level render draws the snapshots that are still airborne, raised by their lift. Outer rings
 * start later and rise higher, so the lift spreads outward as a wave. DEBRIS is cleared on a new
 * slam, on logout and on the world unloads that pass the m_5776_ check.
 */
package net.obrotia.jiemiexinsheng.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelLastEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.JiemieXinshengMod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.util.FxHooks;

/**
 * 落地时的“碎块抬升”演出（仅客户端）。
 *
 * <p>以头领脚下为中心，沿 {@link #RINGS} 圈同心环采样地表方块并记录快照（{@link Debris}）；
 * 方块本身不被移除，只在渲染时按动画抬起再落回。外圈起动更晚、抬得更高。
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class SlamDebrisFx {

    /** 同心环数量。 */
    private static final int RINGS = 7;
    /** 每圈半径间隔(格)。 */
    private static final double RING_SPACING = 1.0;
    /** 每圈方位采样密度：采样数 = max(MIN_SAMPLES, round(2πr·DENSITY))。 */
    private static final double SAMPLE_DENSITY = 0.62;
    /** 每圈最少方位采样点数。 */
    private static final int MIN_SAMPLES = 8;
    /** 落点概率(0..1)——留一些空洞。 */
    private static final float CHANCE = 0.82f;
    /** 抬升峰值(格)：内圈取最小值，外圈取最大值。 */
    private static final float MIN_PEAK = 0.30f;
    /**
     * Peaks are interpolated linearly by ring index: ring 0 gets 0.30, ring 3 gets 0.85 and ring 6
     * gets 1.40.
     */
    private static final float MAX_PEAK = 1.40f;
    /** 动画段时长(tick)：抬升 → 下落。 */
    private static final int RISE = 7;
    /**
     * A block's animation spans RISE + FALL = 19 ticks after its ring delay. The outermost ring,
     * with delay 12, is removed on its 32nd tick.
     */
    private static final int FALL = 12;
    /** 每圈递增的起动延迟(tick)。 */
    private static final int RING_DELAY = 2;
    /** 方块上限。 */
    private static final int MAX_DEBRIS = 240;
    /** 地表查找范围：从脚下高度 +GROUND_UP 向下扫到 -GROUND_DOWN。 */
    private static final int GROUND_UP = 1;
    /**
     * Each column checks eight cells, from one above the base height down to six below it.
     */
    private static final int GROUND_DOWN = 6;

    private SlamDebrisFx() {
    }

    /**
     * onSlam rebuilds this list, onClientTick removes from it and onRenderLevelLast draws it. It
     * only ever holds one slam's blocks, because every slam clears it first.
     */
    private static final List<Debris> DEBRIS = new ArrayList<>();

    /**
     * 建立一轮碎块抬升演出，并触发震屏。
     */
    public static void onSlam(TerminusEntity boss) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || boss == null) {
            return;
        }
        // The shake hook runs before any sampling, so it fires even when no block qualifies.
        FxHooks.onSlamShake();

        // A new slam discards blocks still animating from the previous one instead of layering
        // them.
        DEBRIS.clear();

        // Vertical scans are anchored to base's height, while ring centres use the entity's
        // m_20185_/m_20189_ coordinates.
        final BlockPos base = boss.m_142538_();
        // 种子取实体 id 与世界时间
        Random rnd = new Random(boss.m_142049_() * 31L + mc.f_91073_.m_46467_());

        // The budget caps the total across all rings, and the outer loop also stops once it is
        // spent.
        int budget = MAX_DEBRIS;
        for (int ring = 0; ring < RINGS && budget > 0; ring++) {
            double r = (ring + 1) * RING_SPACING;
            // The sample count grows with circumference. Ring 0 (r = 1) rounds 3.90 to 4, which is
            // raised to MIN_SAMPLES 8. Ring 6 (r = 7) gives round(27.27) = 27.
            int samples = Math.max(MIN_SAMPLES,
                    (int) Math.round(r * 2 * Math.PI * SAMPLE_DENSITY));
            // 外圈 peak 更大
            float peak = MIN_PEAK + (MAX_PEAK - MIN_PEAK) * (ring / (float) (RINGS - 1));
            for (int s = 0; s < samples; s++) {
                // Each sample is kept with probability CHANCE (0.82), and skipped samples leave
                // gaps in the ring.
                if (rnd.nextFloat() > CHANCE) {
                    continue;
                }
                // Angles are spread evenly and then jittered by up to ±0.05 rad, which breaks
                // exact radial alignment between rings.
                double ang = (Math.PI * 2 * s / samples) + (rnd.nextDouble() - 0.5) * 0.10;
                double px = boss.m_20185_() + Math.cos(ang) * r;
                double pz = boss.m_20189_() + Math.sin(ang) * r;
                // Nearby samples, also from different rings, can fall into the same block column,
                // so the same block may be added more than once with different peaks.
                BlockPos hit = pickGroundBlock(mc, base, px, pz);
                if (hit == null) {
                    continue;
                }
                // The block state is read once at slam time, so the drawn copy keeps this
                // appearance even if the world block changes later.
                BlockState state = mc.f_91073_.m_8055_(hit);
                // The delay grows 2 ticks per ring: ring 0 starts at once and ring 6 starts after
                // 12 ticks.
                DEBRIS.add(new Debris(hit.m_123341_(), hit.m_123342_(), hit.m_123343_(), state, peak, ring * RING_DELAY));
                budget--;
                if (budget <= 0) {
                    break;
                }
            }
        }
        if (!DEBRIS.isEmpty()) {
            JiemieXinshengMod.LOGGER.debug("[jiemiexinsheng] 落地震块：生成 {} 个抬升方块", DEBRIS.size());
        }
    }

    /**
     * 自上而下查找 (x, z) 处的地表方块；区块未加载或方块不是模型渲染时返回 null。
     */
    private static BlockPos pickGroundBlock(Minecraft mc, BlockPos base, double x, double z) {
        if (mc.f_91073_ == null) {
            return null;
        }
        // Sample coordinates are converted to the block column that contains them.
        int bx = Mth.m_14107_(x);
        int bz = Mth.m_14107_(z);
        // The scan runs top-down, so the first match is the topmost qualifying block in the
        // window.
        for (int dy = GROUND_UP; dy >= -GROUND_DOWN; dy--) {
            BlockPos p = new BlockPos(bx, base.m_123342_() + dy, bz);
            // An unloaded cell abandons the whole column instead of continuing downward.
            if (!mc.f_91073_.m_46749_(p)) {
                return null;
            }
            BlockState st = mc.f_91073_.m_8055_(p);
            if (!st.m_60795_() && st.m_60819_().m_76178_()) {
                // 首个非空气、无流体的方块；非模型渲染的方块放弃该落点
                if (st.m_60799_() != RenderShape.MODEL) {
                    // A non-MODEL block ends the search. Blocks below it are never considered, so
                    // such a column yields nothing.
                    return null;
                }
                return p;
            }
        }
        // Eight cells of air or fluid yield null, for example over water or a drop deeper than six
        // blocks.
        return null;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase advances ages, so each Debris ages once per client tick.
        if (event.phase != TickEvent.Phase.END || DEBRIS.isEmpty()) {
            return;
        }
        // tick() both increments age and reports completion, so aging and removal happen in one
        // pass.
        DEBRIS.removeIf(Debris::tick);
    }

    @SubscribeEvent
    public static void onRenderLevelLast(RenderLevelLastEvent event) {
        if (DEBRIS.isEmpty()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }
        // Block positions are offset by this camera position, so the event's pose stack is treated
        // as camera-relative.
        Vec3 cam = mc.f_91063_.m_109153_().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // 渲染期间开启光照贴图，结束后关闭
        mc.f_91063_.m_109154_().m_109896_();
        try {
            for (Debris d : DEBRIS) {
                double lift = d.lift();
                // Before its delay and after landing, a block sits exactly where the real block
                // still is, so drawing it would only overlap the world block.
                if (lift <= 0.0D) {
                    continue;
                }
                // Light is sampled at floor(y + 1 + lift). For y = 64 and lift 0.85 that is cell
                // 65, just above the original block.
                BlockPos lightPos = new BlockPos(d.x, Mth.m_14107_(d.y + 1.0 + lift), d.z);
                int light = LevelRenderer.m_109541_(mc.f_91073_, lightPos);
                poseStack.m_85836_();
                // lift comes from the integer age with no partialTicks, so blocks move in per-tick
                // steps.
                poseStack.m_85837_(d.x - cam.f_82479_, d.y + lift - cam.f_82480_, d.z - cam.f_82481_);
                mc.m_91289_().m_110912_(d.state, poseStack, buffers, light, OverlayTexture.f_118083_);
                poseStack.m_85849_();
            }
            // This runs once, after every airborne block has been submitted to buffers.
            buffers.m_109911_();
        } finally {
            // Placing this in finally undoes the light-texture toggle even when a draw throws.
            mc.f_91063_.m_109154_().m_109891_();
        }
    }

    @SubscribeEvent
    public static void onWorldUnload(WorldEvent.Unload event) {
        // Only unloads for which m_5776_ is true clear the list.
        if (event.getWorld().m_5776_()) {
            DEBRIS.clear();
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggedOutEvent event) {
        // Logging out also clears the list, so a reconnect never shows blocks from the previous
        // session.
        DEBRIS.clear();
    }

    /** 单个抬升方块：位置 + 方块快照 + 抬升峰值 + 动画时刻。 */
    private static final class Debris {
        /**
         * These are the snapshot's block coordinates. y is the original surface height, and lift
         * is added on top of it.
         */
        private final int x;
        private final int y;
        private final int z;
        private final BlockState state;
        private final float peak;
        /** 起动延迟(tick)：age 超过它后方块开始抬升。 */
        private final int delay;
        /**
         * age counts ticks since creation. tick() advances it and lift() reads it.
         */
        private int age;

        private Debris(int x, int y, int z, BlockState state, float peak, int delay) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.state = state;
            this.peak = peak;
            this.delay = delay;
        }

        /**
         * 当前 age 对应的抬升值(格)：
         * <ul>
         *   <li>age &lt;= delay：0</li>
         *   <li>age &lt;= delay+RISE：从 0 升至 peak(ease-out)</li>
         *   <li>age &lt;= delay+RISE+FALL：从 peak 落至 0(ease-in)</li>
         *   <li>其它：0</li>
         * </ul>
         */
        private double lift() {
            // local counts ticks since this block's delay ended.
            int local = age - delay;
            if (local <= 0) {
                return 0.0;
            }
            // Example: local 3 gives k = 3/7 and lift = peak × 33/49 ≈ 0.67 × peak. Local 7
            // reaches the full peak.
            if (local <= RISE) {
                double k = local / (double) RISE;
                return peak * (1.0 - (1.0 - k) * (1.0 - k)); // ease-out
            }
            // Example: local 13 gives k = 0.5 and lift = 0.75 × peak. Local 19 returns 0.
            if (local <= RISE + FALL) {
                double k = (local - RISE) / (double) FALL;
                return peak * (1.0 - k * k); // ease-in
            }
            return 0.0;
        }

        /** @return 动画已结束、应被移除时为 true。 */
        private boolean tick() {
            // age is incremented before the check, so removal happens when age − delay first
            // reaches 20, one tick after lift has returned to 0.
            age++;
            return age - delay > RISE + FALL;
        }
    }
}
