/*
 * Registers client particle factories for ten mod particle types and defines the eight behaviours
 * behind them. reg turns each constructor reference into the engine's sprite-set factory. Each
 * spawned particle runs its constructor once to set size, lifetime and motion. Each tick it then
 * calls the superclass tick and works out size and alpha again from the life ratio k.
 * GRAVITY_STREAK and STAR_STREAK share Streak, and both mote types share Mote, so each pair
 * differs only in the sprites bound to its type.
 */
package net.obrotia.jiemiexinsheng.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.registry.ModParticles;

/**
 * 模组粒子的客户端工厂注册 + 8 个自定义粒子行为类。
 *
 * 共同约定：所有粒子无重力、不做碰撞，使用同一渲染类型，
 * 尺寸与透明度随寿命比例 k = age / lifetime 变化。
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModParticleProviders {

    /** 所有粒子共用的渲染类型。 */
    private static final ParticleRenderType RENDER = ParticleRenderType.f_107431_;

    private ModParticleProviders() {}

    // ===== 工厂注册基础件（供各粒子注册段复用） =====

    @FunctionalInterface
    private interface Ctor {
        /**
         * Receives the particle type and the spawn velocity. Only Streak, Mote, Shard and Glow
         * read the velocity, and no constructor uses the type.
         */
        Particle create(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites);
    }

    private static void reg(ParticleEngine engine, SimpleParticleType type, Ctor ctor) {
        // The outer lambda gets the type's SpriteSet and returns a provider that captures it, so
        // every particle of one type is built with that same sprite set.
        engine.m_107378_(type, sprites -> (t, level, x, y, z, vx, vy, vz) -> ctor.create(t, level, x, y, z, vx, vy, vz, sprites));
    }

    // ===== 粒子基类 =====

    private abstract static class Base extends TextureSheetParticle {
        /**
         * Every subclass goes through this constructor, so these shared settings reach all ten
         * types. Subclasses set size, lifetime and motion after it runs.
         */
        Base(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
            super(level, x, y, z);
            this.m_108335_(sprites);
            this.f_107226_ = 0.0F;   // 无重力
            this.f_107219_ = false;  // 不做碰撞
        }

        @Override
        public ParticleRenderType m_7556_() { return RENDER; }

        /** 乘色：按通道缩放 RGB。 */
        void tint(float r, float g, float b) {
            // Multiplies instead of assigning, so the result depends on the color already held and
            // repeated calls add up. For example, two tint(0.5F, …) calls leave a quarter of each
            // channel.
            this.f_107227_ *= r;
            this.f_107228_ *= g;
            this.f_107229_ *= b;
        }
    }

    // ===== 各粒子行为类 =====

    /** 裂隙：先膨胀到最大尺寸并淡入，停留后收缩淡出；持续缓慢旋转、随机轻微漂移。 */
    private static final class Rift extends Base {
        /**
         * The peak size, drawn once per particle from [1.6, 2.4). All three tick phases scale from
         * it.
         */
        private final float maxSize;
        Rift(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet s) {
            super(level, x, y, z, s);
            this.m_107250_(1.2F, 1.2F);
            this.maxSize = 1.6F + this.f_107223_.nextFloat() * 0.8F;
            this.f_107663_ = 0.4F;                                     // 初始尺寸
            // Lifetime is 22 to 28 ticks, because nextInt(7) adds 0 to 6.
            this.f_107225_ = 22 + this.f_107223_.nextInt(7);
            this.f_107231_ = this.f_107223_.nextFloat() * 6.2832F;     // 随机初始朝向
            this.f_107204_ = this.f_107231_;
            // Each velocity component lands in [-0.02, 0.02).
            this.f_107215_ = (this.f_107223_.nextDouble() - 0.5D) * 0.04D;   // 随机漂移
            this.f_107216_ = (this.f_107223_.nextDouble() - 0.5D) * 0.04D;
            this.f_107217_ = (this.f_107223_.nextDouble() - 0.5D) * 0.04D;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            // Clamping k to [0, 1] keeps the phase formulas in range even if f_107224_ passes
            // f_107225_.
            float k = Mth.m_14036_((float) this.f_107224_ / this.f_107225_, 0.0F, 1.0F);
            if (k < 0.32F) {                                           // 膨胀：尺寸二次缓出，透明度线性升
                float g = k / 0.32F;
                // Example with maxSize 2.0 at k = 0.16: g = 0.5 and the ease factor is 0.75, so
                // size = 0.4 + 1.6 × 0.75 = 1.6 and alpha = 0.675. At g = 1 the size reaches
                // maxSize, meeting the plateau with no jump.
                this.f_107663_ = 0.4F + (this.maxSize - 0.4F) * (1.0F - (1.0F - g) * (1.0F - g));
                this.f_107230_ = 0.35F + 0.65F * g;
            } else if (k < 0.7F) {                                      // 峰值停留
                this.f_107663_ = this.maxSize;
                this.f_107230_ = 1.0F;
            } else {                                                    // 收缩并淡出
                float g = (k - 0.7F) / 0.3F;
                // At k = 0.85, g = 0.5, which gives size 0.825 × maxSize and alpha 0.75. At k = 1
                // the size ends at 65% of maxSize with alpha 0.
                this.f_107663_ = this.maxSize * (1.0F - 0.35F * g);
                this.f_107230_ = 1.0F - g * g;
            }
            // Copies the current f_107231_ into f_107204_ before adding 0.05, so the pair holds
            // the previous and current value. The other rotating particles keep the same order.
            this.f_107204_ = this.f_107231_;
            this.f_107231_ += 0.05F;
        }
    }

    /** 核心：原地不动的淡紫热点。 */
    private static final class Core extends Base {
        Core(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet s) {
            super(level, x, y, z, s);
            this.m_107250_(1.0F, 1.0F);
            // Size ranges from 1.1 to 1.6 and lifetime from 20 to 26 ticks. The velocity arguments
            // are ignored.
            this.f_107663_ = 1.1F + this.f_107223_.nextFloat() * 0.5F;
            this.f_107225_ = 20 + this.f_107223_.nextInt(7);
            this.tint(0.55F, 0.5F, 0.75F);                   // 偏淡紫
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            // 前 25% 寿命淡入至 0.9，之后线性淡出
            float k = (float) this.f_107224_ / this.f_107225_;
            // Example: alpha is 0.45 at k = 0.125, peaks at 0.9 at k = 0.25, and falls linearly to
            // 0 at k = 1.
            this.f_107230_ = k < 0.25F ? 0.9F * (k / 0.25F) : 0.9F * (1.0F - (k - 0.25F) / 0.75F);
        }
    }

    /**
     * 灵环：向外扩张的环。
     * 扩张律：size(k) = START_SIZE + (finalSize - START_SIZE)·(1-(1-k)²)，透明度 (1-k)²。
     */
    private static final class Ring extends Base {
        private static final float START_SIZE = 0.5F;
        private final float finalSize;
        Ring(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet s) {
            super(level, x, y, z, s);
            this.m_107250_(0.6F, 0.6F);
            this.f_107663_ = START_SIZE;
            // Final size ranges from 3.2 to 4.1 and lifetime from 16 to 20 ticks, so a ring grows
            // to about 6.4 to 8.2 times START_SIZE.
            this.finalSize = 3.2F + this.f_107223_.nextFloat() * 0.9F;
            this.f_107225_ = 16 + this.f_107223_.nextInt(5);
            this.f_107231_ = this.f_107223_.nextFloat() * 6.2832F;          // 随机初始朝向
            this.f_107204_ = this.f_107231_;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            float k = Mth.m_14036_((float) this.f_107224_ / this.f_107225_, 0.0F, 1.0F);
            float inv = 1.0F - k;
            // Example with finalSize 3.6 at k = 0.5: inv = 0.5, so size = 0.5 + 3.1 × 0.75 = 2.825
            // and alpha = 0.25. Half of the growth is done by k ≈ 0.29.
            this.f_107663_ = START_SIZE + (this.finalSize - START_SIZE) * (1.0F - inv * inv);   // 先快后慢地扩张
            this.f_107230_ = inv * inv;
        }
    }

    /** 爆闪：4~6 tick 的短促闪光，每 tick 放大 10% 并旋转，线性淡出。 */
    private static final class Flare extends Base {
        Flare(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet s) {
            super(level, x, y, z, s);
            this.m_107250_(1.5F, 1.5F);
            this.f_107663_ = 2.5F;
            // Lifetime is only 4 to 6 ticks, so the per-tick growth compounds only briefly. After
            // 5 ticks the size is 2.5 × 1.1⁵ ≈ 4.03.
            this.f_107225_ = 4 + this.f_107223_.nextInt(3);
            this.f_107231_ = this.f_107223_.nextFloat() * 6.2832F;
            this.f_107204_ = this.f_107231_;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            float k = (float) this.f_107224_ / this.f_107225_;
            // Growth multiplies the current size, so it depends on how many ticks have run, not on
            // k.
            this.f_107663_ *= 1.1F;
            this.f_107204_ = this.f_107231_;
            this.f_107231_ += 0.12F;
            this.f_107230_ = 1.0F - k;
        }
    }

    /** 亮流：按给定速度飞行，朝向沿水平速度方向，逐渐缩小。 */
    private static final class Streak extends Base {
        Streak(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet s) {
            super(level, x, y, z, s);
            this.m_107250_(0.45F, 0.45F);
            this.f_107663_ = 0.9F + this.f_107223_.nextFloat() * 0.5F;
            this.f_107225_ = 18 + this.f_107223_.nextInt(8);
            this.f_107215_ = vx;
            this.f_107216_ = vy;
            this.f_107217_ = vz;
            this.f_172258_ = 0.92F;                                 // 摩擦减速
            // 朝向沿水平速度方向
            this.f_107231_ = (float) Math.atan2(vz, vx);
            // The angle is fixed at construction, so later changes in velocity do not turn the
            // streak. The roll is in radians: for example, vx = 0 with vz > 0 gives π/2.
            this.f_107204_ = this.f_107231_;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            float k = (float) this.f_107224_ / this.f_107225_;
            // Shrinks by 3% per tick in the first half of life and by 4.5% after, so the later
            // ticks shrink it faster.
            this.f_107663_ *= k < 0.5F ? 0.97F : 0.955F;
            // 前 15% 寿命淡入，之后线性淡出，峰值 0.95
            this.f_107230_ = (k < 0.15F ? k / 0.15F : 1.0F - (k - 0.15F) / 0.85F) * 0.95F;
        }
    }

    /** 浮游尘：带轻微上浮的缓慢旋转尘粒。 */
    private static final class Mote extends Base {
        Mote(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet s) {
            super(level, x, y, z, s);
            this.m_107250_(0.35F, 0.35F);
            this.f_107663_ = 0.55F + this.f_107223_.nextFloat() * 0.55F;
            // Lifetime ranges from 15 to 20 ticks and starting size from 0.55 to 1.1.
            this.f_107225_ = 15 + this.f_107223_.nextInt(6);
            this.f_107215_ = vx;
            this.f_107216_ = vy + 0.02D;                            // 轻微上浮
            this.f_107217_ = vz;
            this.f_172258_ = 0.94F;
            this.f_107231_ = this.f_107223_.nextFloat() * 6.2832F;
            this.f_107204_ = this.f_107231_;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            float k = (float) this.f_107224_ / this.f_107225_;
            this.f_107204_ = this.f_107231_;
            this.f_107231_ += 0.04F;                                 // 缓慢自转
            // Alpha follows 1 − k², so it fades slowly at first and then fast: 0.75 at k = 0.5 and
            // 0.19 at k = 0.9.
            this.f_107230_ = 1.0F - k * k;
            this.f_107663_ *= 0.985F;
        }
    }

    /** 碎片：随机方向自旋，线性淡出并逐渐缩小。 */
    private static final class Shard extends Base {
        private final float spin;
        Shard(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet s) {
            super(level, x, y, z, s);
            this.m_107250_(0.4F, 0.4F);
            this.f_107663_ = 0.7F + this.f_107223_.nextFloat() * 0.5F;
            this.f_107225_ = 12 + this.f_107223_.nextInt(5);
            this.f_107215_ = vx;
            this.f_107216_ = vy;
            this.f_107217_ = vz;
            this.f_172258_ = 0.90F;                                 // 轻微拖曳
            // The spin lies in [-0.25, 0.25) per tick. Its sign sets the turning direction, which
            // stays the same for the particle's whole life.
            this.spin = (this.f_107223_.nextFloat() - 0.5F) * 0.5F;  // 每 tick 自旋量
            this.f_107231_ = this.f_107223_.nextFloat() * 6.2832F;
            this.f_107204_ = this.f_107231_;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            float k = (float) this.f_107224_ / this.f_107225_;
            this.f_107204_ = this.f_107231_;
            this.f_107231_ += this.spin;
            this.f_107230_ = 1.0F - k;                               // 线性淡出
            // Multiplying by 0.96 each tick roughly halves the size over a 16-tick life (0.96¹⁶ ≈
            // 0.52).
            this.f_107663_ *= 0.96F;
        }
    }

    /** 底光：低透明度的柔光，透明度按 sin 包络先升后降，尺寸缓慢增大。 */
    private static final class Glow extends Base {
        private final float peakAlpha;
        Glow(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet s) {
            super(level, x, y, z, s);
            this.m_107250_(0.8F, 0.8F);
            this.f_107663_ = 0.6F + this.f_107223_.nextFloat() * 0.6F;
            this.f_107225_ = 18 + this.f_107223_.nextInt(6);
            this.f_107215_ = vx;
            this.f_107216_ = vy;
            this.f_107217_ = vz;
            this.f_172258_ = 0.97F;
            this.peakAlpha = 0.1F + this.f_107223_.nextFloat() * 0.08F; // 峰值透明度 0.1–0.18
            this.f_107230_ = 0.0F;                                  // 从全透明开始
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            float k = (float) this.f_107224_ / this.f_107225_;
            this.f_107230_ = this.peakAlpha * Mth.m_14031_(k * 3.1416F);   // sin 包络
            // Multiplying by 1.012 each tick grows the size by about a third over a 24-tick life
            // (1.012²⁴ ≈ 1.33).
            this.f_107663_ *= 1.012F;               // 缓慢增大
        }
    }

    // ===== 统一注册 =====

    @SubscribeEvent
    public static void onRegisterFactories(ParticleFactoryRegisterEvent event) {
        // Runs on the mod bus during factory registration and reaches the particle engine through
        // the client instance. Each reg call binds one particle type to a constructor.
        ParticleEngine engine = Minecraft.m_91087_().f_91061_;
        reg(engine, ModParticles.NEBULA_RIFT.get(), Rift::new);
        reg(engine, ModParticles.GRAVITY_CORE.get(), Core::new);
        reg(engine, ModParticles.ECLIPSE_RING.get(), Ring::new);
        reg(engine, ModParticles.ABYSS_FLARE.get(), Flare::new);
        reg(engine, ModParticles.GRAVITY_STREAK.get(), Streak::new);
        reg(engine, ModParticles.STAR_STREAK.get(), Streak::new);
        reg(engine, ModParticles.VOID_MOTE_THIN.get(), Mote::new);
        reg(engine, ModParticles.VOID_MOTE_FULL.get(), Mote::new);
        reg(engine, ModParticles.VIOLET_SHARD.get(), Shard::new);
        reg(engine, ModParticles.BASE_GLOW.get(), Glow::new);
    }
}
