/*
 * Implements a boss monster whose health changes only through its own guarded paths. It moves
 * through an opening show, a first stage, a timed transition, a second stage and a judgement
 * countdown that either kills it or revives it. Each server tick drives the opening, the gaze and
 * pull-stun freezes, the time pull, lightning, a hand-written chase routine and the judgement
 * state machine. Synced data fields carry the skin, countdowns and domain to client rendering.
 * Incoming damage passes the stage, item, decay, threshold and cooldown gates in the hurt override
 * before it is applied inside an authorization window, and the tick rolls health back to the
 * anchor set by the guarded setter. Freezes from the gaze, the stun and the judgement are merged
 * per player and sent as one remaining-tick value whenever one of them starts or ends.
 */
package net.obrotia.jiemiexinsheng.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.obrotia.jiemiexinsheng.JiemieXinshengMod;
import net.obrotia.jiemiexinsheng.config.JiemieConfig;
import net.obrotia.jiemiexinsheng.logic.Advancements;
import net.obrotia.jiemiexinsheng.logic.BgmTrack;
import net.obrotia.jiemiexinsheng.logic.Broadcasts;
import net.obrotia.jiemiexinsheng.logic.DomainField;
import net.obrotia.jiemiexinsheng.logic.JudgementExecution;
import net.obrotia.jiemiexinsheng.logic.MixedDamage;
import net.obrotia.jiemiexinsheng.logic.TerminusLockdown;
import net.obrotia.jiemiexinsheng.logic.TerminusPhase;
import net.obrotia.jiemiexinsheng.logic.TrueDamage;
import net.obrotia.jiemiexinsheng.network.BgmPacket;
import net.obrotia.jiemiexinsheng.network.ModNetwork;
import net.obrotia.jiemiexinsheng.network.StunSyncPacket;
import net.obrotia.jiemiexinsheng.registry.ModBlocks;
import net.obrotia.jiemiexinsheng.registry.ModItems;
import net.obrotia.jiemiexinsheng.util.FxHooks;
import net.obrotia.jiemiexinsheng.util.ItemUtil;

/**
 * 终末半神（herobrine）——Boss。
 *
 * <p>{@link #m_6469_} 锁血：单次伤害（衰减后）低于 {@link #getDamageThreshold()} 或受击冷却未过则忽略；
 * 仅在 {@link #isFatalDamageAllowed()} 为 true 时直接放行。</p>
 */
public class TerminusEntity extends Monster {

    /**
     * Fixed reference figures. The attribute builder, threshold getter and cooldown getter below
     * read their live values from JiemieConfig instead.
     */
    public static final double MAX_HEALTH = 9999.0;
    public static final double ATTACK_DAMAGE = 99.0;
    public static final double ARMOR = 9.0;
    public static final float THRESHOLD_P1 = 99.0f;
    public static final float THRESHOLD_P2 = 49.0f;
    public static final float COOLDOWN_P1_SECONDS = 0.9f;
    public static final float COOLDOWN_P2_SECONDS = 0.45f;

    /** 是否允许伤害直接穿透锁血。 */
    private boolean fatalDamageAllowed = false;
    /** 血条（白色进度条），随生命占比刷新，显示当前阶段名。 */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            new TextComponent("herobrine"), BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.PROGRESS);
    /** 当前阶段（标题、皮肤均由此而定）。 */
    private TerminusPhase phase = TerminusPhase.P1_1;
    /** 各阶段的血条标题，按 {@link TerminusPhase} 序号取。 */
    private static final String[] TITLES = {"herobrine：时空破碎",
            "herobrine：因果回环", "herobrine：超越之人",
            "herobrine：不朽真仙", "herobrine：世界至理",
            "herobrine：流溢之源", "herobrine：逆卡巴拉",
            "herobrine：终末半神", "劫灭之刻：无量终末"};

    /** 阶段标题，两端加乱码样式（§k）。 */
    private static String bossName(TerminusPhase p) {
        String obf = "§kabc§r";
        return obf + TITLES[p.ordinal()] + obf;
    }

    public TerminusPhase getPhase() {
        return phase;
    }

    public void setPhase(TerminusPhase p) {
        this.phase = p;
    }

    /** 该阶段是否「唯吾真义」。 */
    public boolean isOnlyFalseJustice() {
        return phase.isOnlyFalseJustice();
    }

    /** 上一次受击的游戏刻（冷却用）。 */
    private long lastHurtTick = -1L;
    /** 二阶段过渡动画：锁血并播放过渡特效，共 {@value #TRANSITION_TICKS} tick。 */
    private boolean inTransition = false;
    /**
     * Counts down from TRANSITION_TICKS once per tick and only means something while inTransition
     * is true. Reaching 0 hands over to P2_1 with full health.
     */
    private int transitionTicks = 0;

    /** 审判：0 无 / 1 冻结倒数 / 2 等待检定 / 3 终结。 */
    private int judgementState = 0;
    /**
     * Holds the countdown while judgementState is 1 and the resolve delay while it is 2. Both come
     * from JiemieConfig and are decremented in tickJudgement.
     */
    private int judgementTicks = 0;
    /**
     * Players locked by the judgement. resolveJudgement counts deaths only among these UUIDs, so a
     * player who walks in mid-countdown is added here by tickJudgement.
     */
    private final List<UUID> judgementFrozen = new ArrayList<>();

    /**
     * Set once the authorized death path runs. It stops health reconciliation and updatePhase, and
     * it switches the music to NONE.
     */
    private boolean dying = false;
    /**
     * Becomes true the first time updatePhase moves to a phase whose ordinal is at or past P1_2.
     * Nothing in this class clears it except loading a save.
     */
    private boolean reflectUnlocked = false;
    /** 血量守卫：仅自身逻辑在授权窗口内写入血量，接受的值即锚点。 */
    private boolean healthWriteAuthorized = false;
    /**
     * Last health value accepted by the guarded setter. The tick compares the raw synced health
     * against it and rolls any difference back.
     */
    private float healthAnchor = 0.0f;
    /** 死亡闸门：仅自身的致命伤害路径打开。 */
    private boolean deathAuthorized = false;
    /** 最近一次发给客户端的 BGM。 */
    private BgmTrack bgmTrack = null;
    /** 落地重斩的实体事件号。 */
    private static final byte SLAM_EVENT = 100;
    /**
     * 180 ticks is 9 seconds at 20 ticks per second. The same count is the synced maximum for
     * getTransitionTicks.
     */
    private static final int TRANSITION_TICKS = 180;
    public static final int OPENING_TOTAL = 180; // 总时长（9s）
    public static final int OPENING_GAZE_TICKS = 120; // 凝视阶段长（6s）
    /** 开场 tick 计数；&lt;0 = 未在播放。 */
    private int openingTicks = -1;
    /** 凝视冻结：被锁定的玩家 + 到期游戏刻。 */
    private final List<UUID> gazeFrozen = new ArrayList<>();
    /**
     * 0 means no gaze is running. Otherwise it holds the absolute game tick at which gazeFrozen is
     * released.
     */
    private long gazeUntilTick = 0L;

    /** 时流升华：牵引计时。 */
    private int pullTimer = 0;
    /** 牵引落空连续计数。 */
    private int pullMissStreak = 0;
    /** 牵引眩晕剩余 tick。 */
    private int stunTicks = 0;
    /**
     * The single player held by the pull stun. A new pull replaces it, so only the latest pulled
     * player is held.
     */
    private UUID stunTarget = null;

    // 伤害衰减系数：key = 玩家 UUID + "|" + 伤害类型名。
    private final Map<String, Float> decayCoef = new HashMap<>();
    /**
     * Game tick of the first recorded decay in the current cycle, or -1 when no cycle is open.
     * applyDecay clears every coefficient once decayCycleTicks have passed since this tick.
     */
    private long decayCycleStart = -1L;

    /** 雷劫计时。 */
    private int thunderTimer = 0;
    /** 雷劫落空连续计数（达上限则必落人）。 */
    private int thunderMissStreak = 0;
    /** 追击目标 UUID；目标失效则清空，重新索敌。 */
    private UUID aiTarget = null;
    /** 出生点——坠入虚空时传回此处下方的地面。 */
    private BlockPos spawnPos = null;
    /** 上一次虚空传送的游戏刻。 */
    private long lastVoidTpTick = -1000L;

    /**
     * Cooldowns for the chase routine, each counted down once per tickAi call.
     */
    private int attackCd = 0;
    private int jumpCd = 0;
    /**
     * Set to 9 by a jump. It counts down to 1, then holds at 1 until the entity is on the ground,
     * and only then fires the slam event.
     */
    private int jumpHold = 0;
    private int wallCd = 0;
    // 皮肤编号 0/1/2（同步给客户端渲染）
    private static final EntityDataAccessor<Byte> DATA_SKIN =
            SynchedEntityData.m_135353_(TerminusEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Judgement countdown shown to clients. It is -1 when idle and 0 between execution and
     * resolution.
     */
    private static final EntityDataAccessor<Integer> DATA_JUDGE_REMAIN =
            SynchedEntityData.m_135353_(TerminusEntity.class, EntityDataSerializers.f_135028_);
    /** 开场特效进度：&lt;0 无；否则为开场已进行的 tick。 */
    private static final EntityDataAccessor<Integer> DATA_FX_PROGRESS =
            SynchedEntityData.m_135353_(TerminusEntity.class, EntityDataSerializers.f_135028_);

    /** 领域结界半径（0 = 无）与锚点，客户端渲染用。 */
    private static final EntityDataAccessor<Float> DATA_DOMAIN_RADIUS =
            SynchedEntityData.m_135353_(TerminusEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_DOMAIN_X =
            SynchedEntityData.m_135353_(TerminusEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_DOMAIN_Y =
            SynchedEntityData.m_135353_(TerminusEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_DOMAIN_Z =
            SynchedEntityData.m_135353_(TerminusEntity.class, EntityDataSerializers.f_135029_);
    /** 过渡剩余 tick（非过渡时 -1）。 */
    private static final EntityDataAccessor<Integer> DATA_TRANSITION =
            SynchedEntityData.m_135353_(TerminusEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Registers every synced accessor with its default, and every accessor read or written below
     * must be registered here. A value of -1 or 0 marks each effect as inactive, which is what
     * isCasting and getDomainAnchor test.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SKIN, (byte) 0);
        this.f_19804_.m_135372_(DATA_JUDGE_REMAIN, -1);
        this.f_19804_.m_135372_(DATA_FX_PROGRESS, -1);
        this.f_19804_.m_135372_(DATA_GAZE_TICKS, -1);
        this.f_19804_.m_135372_(DATA_DOMAIN_RADIUS, 0.0f);
        this.f_19804_.m_135372_(DATA_DOMAIN_X, 0.0f);
        this.f_19804_.m_135372_(DATA_DOMAIN_Y, 0.0f);
        this.f_19804_.m_135372_(DATA_DOMAIN_Z, 0.0f);
        this.f_19804_.m_135372_(DATA_TRANSITION, -1);
    }

    public float getDomainRadius() {
        return this.f_19804_.m_135370_(DATA_DOMAIN_RADIUS);
    }

    /** 领域锚点（无领域时 null）。 */
    public Vec3 getDomainAnchor() {
        // A radius of 0 means there is no domain, so any leftover coordinates from an earlier
        // domain are never returned.
        if (getDomainRadius() <= 0.0f) return null;
        return new Vec3(this.f_19804_.m_135370_(DATA_DOMAIN_X), this.f_19804_.m_135370_(DATA_DOMAIN_Y),
                this.f_19804_.m_135370_(DATA_DOMAIN_Z));
    }

    /** 设置领域：anchor 为 null 时结束领域。 */
    private void setDomain(Vec3 anchor) {
        // Clearing the domain only zeroes the radius. The old coordinates stay in place but are
        // hidden by getDomainAnchor.
        this.f_19804_.m_135381_(DATA_DOMAIN_RADIUS, anchor == null ? 0.0f : (float) DomainField.RADIUS);
        if (anchor == null) return;
        this.f_19804_.m_135381_(DATA_DOMAIN_X, (float) anchor.f_82479_);
        this.f_19804_.m_135381_(DATA_DOMAIN_Y, (float) anchor.f_82480_);
        this.f_19804_.m_135381_(DATA_DOMAIN_Z, (float) anchor.f_82481_);
    }

    /** 过渡剩余 tick（共 {@value #TRANSITION_TICKS}）；非过渡时 -1。 */
    public int getTransitionTicks() {
        return this.f_19804_.m_135370_(DATA_TRANSITION);
    }

    /**
     * Must be called after every change to inTransition or transitionTicks, because clients read
     * only the synced copy.
     */
    private void syncTransition() {
        this.f_19804_.m_135381_(DATA_TRANSITION, inTransition ? transitionTicks : -1);
    }

    /** 是否在施法：开场、过渡或审判倒数中（客户端据同步数据判定）。 */
    public boolean isCasting() {
        // Reads only synced fields, so it gives the same answer on client and server. For example,
        // a synced transition value of 0 still counts as casting, while a judge value of 0 during
        // resolution does not.
        return getFxProgress() >= 0 || getTransitionTicks() >= 0 || getJudgeRemain() > 0;
    }

    public int getSkinId() {
        return this.f_19804_.m_135370_(DATA_SKIN);
    }

    public void setSkinId(int id) {
        this.f_19804_.m_135381_(DATA_SKIN, (byte) id);
    }

    /** 审判倒数剩余 tick（非倒数时 -1）。 */
    public int getJudgeRemain() {
        return this.f_19804_.m_135370_(DATA_JUDGE_REMAIN);
    }

    /** 开场特效进度：&lt;0 无。 */
    public int getFxProgress() {
        return this.f_19804_.m_135370_(DATA_FX_PROGRESS);
    }

    public void setFxProgress(int t) {
        this.f_19804_.m_135381_(DATA_FX_PROGRESS, t);
    }

    public void setJudgeRemain(int t) {
        this.f_19804_.m_135381_(DATA_JUDGE_REMAIN, t);
    }

    private static final EntityDataAccessor<Integer> DATA_GAZE_TICKS =
            SynchedEntityData.m_135353_(TerminusEntity.class, EntityDataSerializers.f_135028_);

    /** 凝视冻结时长 tick（客户端同步用；无则 -1）。 */
    public int getGazeTicks() {
        return this.f_19804_.m_135370_(DATA_GAZE_TICKS);
    }

    public void setGazeTicks(int t) {
        this.f_19804_.m_135381_(DATA_GAZE_TICKS, t);
    }

    /**
     * JUDGEMENT is checked first. Other phases choose skin 1 or 0 by isSecondPhase, so the skin
     * never depends on the sub-stage within a half.
     */
    public static int skinFor(TerminusPhase ph) {
        if (ph == TerminusPhase.JUDGEMENT) return 2;
        return ph.isSecondPhase() ? 1 : 0;
    }

    public TerminusEntity(EntityType<? extends TerminusEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.bossEvent.m_6456_(new TextComponent(bossName(phase)));
        // Goes through the authorized window, so both the health and healthAnchor start at the
        // maximum health.
        setOwnHealth(m_21233_());
    }

    /** 血量守卫：授权窗口之外（且不放行致命伤害时）的写入被拦下。 */
    @Override
    public void m_21153_(float health) {
        // Writes from anywhere outside setOwnHealth, hurtAuthorized or loading are dropped without
        // error. Once fatalDamageAllowed is set, any caller can write.
        if (!healthWriteAuthorized && !fatalDamageAllowed) return;
        super.m_21153_(health);
        // Reads the value back after super has stored it, so the anchor matches whatever super
        // actually kept.
        healthAnchor = m_21223_();
    }

    /** 在授权窗口内写入自身血量。 */
    private void setOwnHealth(float health) {
        // The finally block closes the window even if the write throws. Otherwise later outside
        // writes would be let through.
        healthWriteAuthorized = true;
        try {
            m_21153_(health);
        } finally {
            healthWriteAuthorized = false;
        }
    }

    /** 在授权窗口内结算伤害；deathOpen 时同时打开死亡闸门。 */
    private boolean hurtAuthorized(DamageSource source, float amount, boolean deathOpen) {
        // Both flags are reset in finally. The death gate is therefore open only during this one
        // super hurt call and only when deathOpen is true.
        healthWriteAuthorized = true;
        deathAuthorized = deathOpen;
        try {
            return super.m_6469_(source, amount);
        } finally {
            healthWriteAuthorized = false;
            deathAuthorized = false;
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Health, attack and armor come from JiemieConfig when the attributes are built. The last
        // two values are fixed.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, JiemieConfig.maxHealth())
                .m_22268_(Attributes.f_22281_, JiemieConfig.attackDamage())
                .m_22268_(Attributes.f_22284_, JiemieConfig.armor())
                .m_22268_(Attributes.f_22279_, 0.2085)
                .m_22268_(Attributes.f_22277_, 64.0);
    }

    /**
     * Runs once per tick on both sides. Reconciliation, transition effects, music, opening, stun,
     * AI and judgement run only on the server, and the boss-bar name and progress are refreshed at
     * the end.
     */
    @Override
    public void m_8119_() {
        // 对账：原始血量被绕过守卫改写时，回滚到锚点
        if (!this.f_19853_.f_46443_ && !dying && m_21223_() != healthAnchor) {
            // Writes straight into the synced health entry and skips the guarded setter, so the
            // rollback is not itself blocked. For example, a raw write of 50 with an anchor of
            // 9999 is undone here on the next tick.
            this.f_19804_.m_135381_(f_20961_, healthAnchor);
        }
        super.m_8119_();
        // Progress is current health over maximum health. With 4999.5 of 9999 the bar shows half.
        this.bossEvent.m_142711_(m_21223_() / m_21233_());
        if (inTransition) {
            if (!this.f_19853_.f_46443_) tickTransitionFx();
            // The counter runs on the client as well, although only the server applies the
            // outcome. The outcome is the phase change and the full heal done through
            // setOwnHealth.
            transitionTicks--;
            // 过渡结束：进入二阶段并回满血
            if (transitionTicks <= 0) {
                inTransition = false;
                transitionTicks = 0;
                this.phase = TerminusPhase.P2_1;
                setOwnHealth(m_21233_());
                m_21557_(false);
            }
            syncTransition();
        }
        if (!this.f_19853_.f_46443_) {
            // The priority runs dying, then judgement in progress or the JUDGEMENT phase, then
            // second phase, then first phase. sendBgm drops repeats, so choosing the track every
            // tick costs nothing.
            sendBgm(dying ? BgmTrack.NONE : judgementState != 0 || phase == TerminusPhase.JUDGEMENT
                    ? BgmTrack.FINAL : phase.isSecondPhase() ? BgmTrack.P2 : BgmTrack.P1);
            tickGazeExpiry();
            // While the opening plays, the rest of the server logic is skipped. This covers the
            // lockdown sync, stun, pull, thunder, AI and judgement.
            if (openingTicks >= 0) {
                tickOpening();
                this.bossEvent.m_6456_(new TextComponent(bossName(phase)));
                return;
            }
            // 开场之后：封锁丢失时按在场情况补回
            if (this.f_19853_ instanceof ServerLevel sl) TerminusLockdown.syncFromPresence(sl);
            // Each tick the stunned player's horizontal velocity is zeroed and vertical motion is
            // kept, the same way applyJudgementFreeze does it.
            if (stunTicks > 0) {
                stunTicks--;
                if (stunTarget != null) {
                    Player sp = this.f_19853_.m_46003_(stunTarget);
                    if (sp != null) {
                        sp.m_20334_(0, sp.m_20184_().f_82480_, 0);
                        sp.f_19864_ = true;
                    }
                }
                if (stunTicks <= 0) {
                    // stunTarget is cleared before syncFreeze. This lets remainingStunTicks leave
                    // the stun out and send only any gaze or judgement time still left.
                    UUID released = stunTarget;
                    stunTarget = null;
                    if (released != null) syncFreeze(released);
                }
            }
            // Pull, thunder and chase stop for the whole judgement. tickJudgement still runs,
            // because it drives states 1 and 2 itself.
            if (judgementState == 0) {
                tickTimePull();
                tickThunder();
                tickAi();
            }
            tickJudgement();
        }
        this.bossEvent.m_6456_(new TextComponent(bossName(phase)));
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
        if (bgmTrack != null) BgmPacket.send(this, bgmTrack);
    }

    /** 曲目变化时发给追踪者（客户端忽略重复）。 */
    private void sendBgm(BgmTrack track) {
        // Compared by identity, so a track is sent once per change. A null start value means the
        // first call always sends.
        if (track == bgmTrack) return;
        bgmTrack = track;
        BgmPacket.send(this, track);
    }

    /** 客户端：落地重斩特效。 */
    @Override
    public void m_7822_(byte id) {
        // Only SLAM_EVENT, sent by tickAi on landing, is handled here. Every other event id goes
        // to the superclass.
        if (id == SLAM_EVENT) FxHooks.onSlam(this);
        else super.m_7822_(id);
    }

    /** 忽略直接击杀。 */
    public void m_6074_() {}

    @Override
    public void m_6667_(DamageSource source) {
        // Non-fatal damage can bring health to 0, but this returns early because deathAuthorized
        // is false. The hurt override then turns a health of 1 or less into the transition or the
        // judgement.
        if (dying || !deathAuthorized) return;
        dying = true;
        this.bossEvent.m_7706_();
        forceBossChunk(false);
        setDomain(null);
        sendBgm(BgmTrack.NONE);
        super.m_6667_(source);
    }

    /** 调试移除：不掉落、不授予成就、不播报；移除血条并解除维度封锁。 */
    public void debugRemove() {
        // Does the same cleanup as the death path and also unlocks the dimension. It then removes
        // the entity without any death handling.
        this.bossEvent.m_7706_();
        forceBossChunk(false);
        setDomain(null);
        sendBgm(BgmTrack.NONE);
        if (this.f_19853_ instanceof ServerLevel sl) TerminusLockdown.unlock(sl);
        m_146870_();
    }

    /** 绕过 setHealth 直接写同步血量（下一 tick 被对账回滚）。 */
    public void debugWriteRawHealth(float value) {
        this.f_19804_.m_135381_(f_20961_, value);
    }

    public int debugJudgementState() {
        return judgementState;
    }

    public boolean debugInTransition() {
        return inTransition;
    }

    public float debugHealthAnchor() {
        return healthAnchor;
    }

    public boolean debugReflectUnlocked() {
        return reflectUnlocked;
    }

    public boolean debugDying() {
        return dying;
    }

    public boolean debugHealthWriteAuthorized() {
        return healthWriteAuthorized;
    }

    public boolean debugDeathAuthorized() {
        return deathAuthorized;
    }

    public boolean isFatalDamageAllowed() {
        return fatalDamageAllowed;
    }

    public void setFatalDamageAllowed(boolean allowed) {
        this.fatalDamageAllowed = allowed;
    }

    public boolean isSecondPhase() {
        return phase.isSecondPhase();
    }

    /** 当前阶段的单次伤害门槛。 */
    public float getDamageThreshold() {
        return (float) (phase.isSecondPhase() ? JiemieConfig.thresholdP2() : JiemieConfig.thresholdP1());
    }

    /** 当前阶段的受击冷却秒数。 */
    public float getHurtCooldownSeconds() {
        return (float) (phase.isSecondPhase() ? JiemieConfig.cooldownP2() : JiemieConfig.cooldownP1());
    }

    /** 判定冷却是否已过（未受过击则视为已过）。 */
    public boolean isHurtCooldownElapsed() {
        // A boss that has never been hit has lastHurtTick -1, so its first qualifying hit always
        // passes the cooldown.
        if (lastHurtTick < 0) return true;
        // Seconds are turned into whole ticks by truncation. With 0.9 s the interval is 18 ticks,
        // and with 0.45 s it is 9 ticks.
        long interval = (long) (getHurtCooldownSeconds() * 20f);
        long now = this.f_19853_.m_46467_();
        return now - lastHurtTick >= interval;
    }

    /** 记录本次受击的游戏刻，开始受击冷却。 */
    public void m_5834_() {
        // Called only after a hit has landed. Hits rejected by the threshold or the gates do not
        // restart the cooldown.
        lastHurtTick = this.f_19853_.m_46467_();
    }

    public static boolean isCursedOne(Player p) {
        // 通过反射查询 Enigmatic Legacy 的「被诅咒者」状态；模组不存在时视为 false
        try {
            // Looked up by name at call time. A missing class or method, any exception inside the
            // call, or a non-Boolean result all count as not cursed.
            Object r = Class.forName("com.integral.enigmaticlegacy.handlers.SuperpositionHandler")
                    .getMethod("isTheCursedOne", Player.class).invoke(null, p);
            return r instanceof Boolean b && b;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean hasFalseJustice(Player p) {
        // Checks the inventory's indexed slots first, then the stacks in its f_35976_ list, and
        // stops at the first match.
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            if (isFalseJustice(p.m_150109_().m_8020_(i))) return true;
        }
        for (int i = 0; i < p.m_150109_().f_35976_.size(); i++) {
            if (isFalseJustice(p.m_150109_().f_35976_.get(i))) return true;
        }
        return false;
    }

    private static boolean isFalseJustice(ItemStack st) {
        if (st.m_41619_()) return false;
        ResourceLocation r = st.m_41720_().getRegistryName();
        // Matches on the registry namespace and path together, so an item with the same path from
        // another namespace does not count.
        return r != null && "enigmaticaddons".equals(r.m_135827_()) && "false_justice".equals(r.m_135815_());
    }

    /** P1-3 阶段的伤害条件：攻击者持有「超越之路」。 */
    public static boolean hasBeyondPath(Player p) {
        return ItemUtil.holds(p, ModItems.BEYOND_PATH_ID);
    }

    /**
     * The gates run in a fixed order. First the opening or transition refuses every hit. Next
     * fatalDamageAllowed skips every later gate. Then the judgement states, the attacker item
     * gates, decay, the threshold and the cooldown each refuse the hit.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // 反伤按衰减前的原始伤害计算
        final float rawAmount = amount;
        // Damage is refused during the opening even when fatalDamageAllowed is set, because this
        // check runs first.
        if (openingTicks >= 0) return false;
        if (inTransition) return false;
        // This is the only route that opens the death gate. resolveJudgement uses it, and so does
        // any other code that sets the flag.
        if (isFatalDamageAllowed()) return hurtAuthorized(source, amount, true);
        // States 1 and 2 refuse every hit. State 3 is reached only after fatalDamageAllowed has
        // been set, so it never gets here.
        if (judgementState == 1 || judgementState == 2) return false;

        // 唯吾真义：攻击者须为被诅咒者且持有 False Justice
        if (phase.isOnlyFalseJustice()) {
            Entity atk = source.m_7639_();
            // The attacker must be a player who is both cursed and holding False Justice.
            // Non-player and indirect attackers are refused.
            boolean ok = atk instanceof Player p && (isCursedOne(p) && hasFalseJustice(p));
            if (!ok) return false;
        }
        if (phase == TerminusPhase.P1_3) {
            Entity gateAtk = source.m_7639_();
            if (!(gateAtk instanceof Player gp) || !hasBeyondPath(gp)) return false;
        }

        // Decay scales the hit before the threshold check. For example, a raw 150 with a
        // coefficient of 0.5 becomes 75, which fails a threshold of 99.
        amount = applyDecay(source, amount);

        float threshold = getDamageThreshold();
        // A hit refused here or by the cooldown is not passed to markDecay, so the coefficient for
        // that player and damage type stays as it was.
        if (amount < threshold) return false;

        if (!isHurtCooldownElapsed()) return false;

        // 绕过受击无敌时间
        this.f_19802_ = 0;
        // The death gate stays closed, so this can lower health to 0 without killing. The checks
        // below then decide what happens next.
        boolean hit = hurtAuthorized(source, amount, false);
        if (hit) {
            // The order matters. The cooldown starts, the decay for this attacker and damage type
            // tightens, then reflection uses the undecayed amount.
            m_5834_();
            markDecay(source);
            applyReflect(source, rawAmount);
            // 一阶段血量见底：进入二阶段过渡
            if (!inTransition && !phase.isSecondPhase()
                    && m_21223_() <= 1.0f) {
                // Any first-stage hit that leaves 1 or less starts the transition, whatever
                // sub-phase updatePhase would pick.
                startTransition();
            } else if (judgementState == 0) {
                // In the second stage the phase is recomputed first. A drop to 1 or less then
                // starts the judgement, which also sets health to exactly 1.
                updatePhase();
                // 二阶段血量见底：开始审判
                if (isSecondPhase() && m_21223_() <= 1.0f
                        && judgementState == 0) {
                    startJudgement();
                }
            }
        }
        return hit;
    }

    /** 过渡期特效。 */
    private void tickTransitionFx() {
        if (!(this.f_19853_ instanceof ServerLevel sl)) return;
        // t is the elapsed transition time, from 0 on the first tick to 179. The ember burst fires
        // on every third elapsed tick.
        int t = TRANSITION_TICKS - transitionTicks;
        for (int i = 0; i < 14; i++) {
            double ang = this.f_19796_.nextDouble() * Math.PI * 2.0;
            double rad = this.f_19796_.nextDouble() * 2.6;
            double cx = m_20185_() + Math.cos(ang) * rad;
            double cz = m_20189_() + Math.sin(ang) * rad;
            double h = this.f_19796_.nextDouble() * 2.6;
            sl.m_8767_(ParticleTypes.f_123765_, cx, m_20186_() + h, cz, 1, 0.0, 0.0, 0.0, 0.0);
            sl.m_8767_(ParticleTypes.f_123755_, cx, m_20186_() + h, cz, 1, 0.0, 0.0, 0.0, 0.01);
            if (i % 3 == 0) {
                sl.m_8767_(ParticleTypes.f_123777_, cx, m_20186_() + h, cz, 1, 0.0, 0.02, 0.0, 0.005);
            }
        }
        if (t % 3 == 0) {
            BlockState ember = ModBlocks.JIEMIE_EMBER.get().m_49966_();
            BlockParticleOption bp = new BlockParticleOption(ParticleTypes.f_123794_, ember);
            for (int i = 0; i < 12; i++) {
                double ang = this.f_19796_.nextDouble() * Math.PI * 2.0;
                double rad = this.f_19796_.nextDouble() * 2.2;
                sl.m_8767_(bp, m_20185_() + Math.cos(ang) * rad, m_20186_() + this.f_19796_.nextDouble() * 2.2,
                        m_20189_() + Math.sin(ang) * rad, 1, 0.0, 0.0, 0.0, 0.06);
            }
        }
    }

    // === 开场 ===
    private void tickOpening() {
        // Incremented before use, so the first processed tick is t = 1 and the last is t =
        // OPENING_TOTAL.
        openingTicks++;
        int t = openingTicks;
        setFxProgress(t);
        // Velocity is zeroed every tick of the opening so the boss stays at its spawn point.
        m_20334_(0, 0, 0); // 停在原地
        // 每 5 tick 在周围随机落一道雷
        if (t % 5 == 0) {
            double ang = this.f_19796_.nextDouble() * Math.PI * 2.0;
            // Taking the square root of a uniform random number spreads strikes evenly over the
            // disc of radius 29 rather than bunching them at the centre.
            double dist = Math.sqrt(this.f_19796_.nextDouble()) * 29.0;
            spawnStrikeFx(m_20185_() + Math.cos(ang) * dist, m_20186_(),
                    m_20189_() + Math.sin(ang) * dist);
        }
        if (t >= OPENING_GAZE_TICKS && this.f_19853_ instanceof ServerLevel sl) {
            // The ring grows once the gaze stage ends. At t = 150, f = 0.5 and the radius is 1.3,
            // and at t = 180 the radius is 2.3.
            float f = (t - OPENING_GAZE_TICKS) / 60.0f;
            double r = 0.3 + f * 2.0;
            for (int i = 0; i < 60; i++) {
                double ang = this.f_19796_.nextDouble() * Math.PI * 2.0;
                double rr = r * (0.6 + this.f_19796_.nextDouble() * 0.4);
                double px = m_20185_() + Math.cos(ang) * rr;
                double py = m_20186_() + (this.f_19796_.nextDouble() - 0.5) * 2.4;
                double pz = m_20189_() + Math.sin(ang) * rr;
                sl.m_8767_(ParticleTypes.f_123789_, px, py, pz, 1, 0, 0, 0, 0.0);
                sl.m_8767_(ParticleTypes.f_123799_, px, py, pz, 1, 0, 0, 0, 0.02);
                sl.m_8767_(ParticleTypes.f_123765_, px, py, pz, 1, 0, 0, 0, 0.0);
                sl.m_8767_(ParticleTypes.f_123745_, px, py, pz, 1, 0, 0, 0, 0.0);
            }
            sl.m_8767_(ParticleTypes.f_123810_, m_20185_(), m_20186_() + 1.0,
                    m_20189_(), 12, 0.3, 1.6, 0.3, 0.02);
            sl.m_8767_(ParticleTypes.f_123760_, m_20185_(), m_20186_() + 1.0,
                    m_20189_(), 30, 0.4, 1.0, 0.4, 0.1);
            if (t == 155) {
                sl.m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20186_() + 1.0,
                        m_20189_(), 8, 0.5, 0.8, 0.5, 0.0);
                sl.m_8767_(ParticleTypes.f_123747_, m_20185_(), m_20186_() + 1.0,
                        m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
                sl.m_8767_(ParticleTypes.f_123755_, m_20185_(), m_20186_() + 1.0,
                        m_20189_(), 40, 0.6, 0.8, 0.6, 0.05);
            }
        }
        // Clears the flags raised in startOpening. It then fixes spawnPos, which the void return
        // in tickAi uses, and purges and locks the dimension.
        if (t >= OPENING_TOTAL) {
            openingTicks = -1;
            setFxProgress(-1);
            m_6842_(false);
            this.f_19794_ = false;
            m_20331_(false);
            m_21557_(false);
            this.spawnPos = m_142538_();
            purgeAndLockdown();
        }
    }

    /** 开场结束：清除全部非玩家实体并锁定维度刷怪（仅保留 Boss）。 */
    private void purgeAndLockdown() {
        if (!(this.f_19853_ instanceof ServerLevel sl)) return;
        // Targets are collected first and removed afterwards, so the level's entity list is not
        // changed while it is being iterated.
        List<Entity> doomed = new ArrayList<>();
        for (Entity e : sl.m_8583_()) {
            if (e != this && !(e instanceof Player)) doomed.add(e);
        }
        for (Entity e : doomed) e.m_146870_();
        TerminusLockdown.lock(sl);
        // The domain is anchored at the boss's position when the opening ends and stays there
        // until death or debug removal.
        setDomain(m_20182_());
        JiemieXinshengMod.LOGGER.info(
                "[jiemiexinsheng] 终末半神降临：清除 {} 个实体，并封锁维度 {} 的刷怪",
                doomed.size(), sl.m_46472_().m_135782_());
    }

    /** 冻结 radius 内所有存活玩家 durationTicks 刻。 */
    public void applyGaze(double radius, int durationTicks) {
        // Every call replaces the expiry with a single shared deadline, so players frozen by an
        // earlier gaze are released at the new time.
        this.gazeUntilTick = this.f_19853_.m_46467_() + durationTicks;
        setGazeTicks(durationTicks); // 同步给客户端
        for (Player p : this.f_19853_.m_45976_(Player.class,
                m_142469_().m_82400_(radius))) {
            // Spectators and dead players are skipped. Each frozen player gets a sync right away,
            // so the client starts its freeze display at once.
            if (p.m_6084_() && !p.m_5833_()) {
                gazeFrozen.add(p.m_142081_());
                syncFreeze(p.m_142081_());
            }
        }
    }

    public boolean isOpening() {
        return openingTicks >= 0;
    }

    /** 是否处于审判倒数或检定中。 */
    public boolean isInJudgement() {
        return judgementState == 1 || judgementState == 2;
    }

    /** 凝视到期：解除冻结并同步给客户端。 */
    private void tickGazeExpiry() {
        if (gazeUntilTick > 0 && this.f_19853_.m_46467_() >= gazeUntilTick) {
            // The list is copied and cleared before syncing. Each released player's remaining time
            // then leaves the gaze out and falls back to any stun or judgement time, or 0.
            List<UUID> released = new ArrayList<>(gazeFrozen);
            gazeFrozen.clear();
            gazeUntilTick = 0;
            setGazeTicks(-1);
            for (UUID gid : released) syncFreeze(gid);
        } else if (gazeUntilTick > 0) {
            // While the gaze is active, the synced value counts down every tick as the deadline
            // minus the current tick.
            setGazeTicks((int) (gazeUntilTick - this.f_19853_.m_46467_())); // 同步剩余 tick
        }
    }

    /** 开始开场演出。 */
    public void startOpening() {
        // Opening starts at 0, and the first tickOpening call moves it to 1. The gaze covers the
        // same 120 ticks as the gaze stage of the opening.
        openingTicks = 0;
        setFxProgress(0);
        m_6842_(true);
        m_21557_(true);
        this.f_19794_ = true;
        m_20331_(true);
        m_20334_(0, 0, 0);
        broadcastTitle("终末将审判你");
        applyGaze(99.0, OPENING_GAZE_TICKS);
    }

    /** 向全服玩家发送标题。 */
    public void broadcastTitle(String text) {
        if (!(this.f_19853_ instanceof ServerLevel sl)) return;
        MinecraftServer server = sl.m_142572_();
        if (server == null) return;
        String obf = "§kX§r";
        Component main =
                new TextComponent(obf + " §c" + text + " " + obf);
        ClientboundSetTitlesAnimationPacket anim =
                new ClientboundSetTitlesAnimationPacket(10, 60, 20);
        ClientboundSetTitleTextPacket title =
                new ClientboundSetTitleTextPacket(main);
        // Sent to every player on the server, not only to players in this level or near the boss.
        for (ServerPlayer sp : server.m_6846_().m_11314_()) {
            sp.f_8906_.m_141995_(anim);
            sp.f_8906_.m_141995_(title);
        }
    }

    /** 一阶段结束，开始二阶段过渡。 */
    private void startTransition() {
        // Sets the phase to P1_4 and skin 1 at once. The phase changes to P2_1 only when the
        // countdown in the tick ends.
        this.phase = TerminusPhase.P1_4;
        setSkinId(1);
        broadcastTitle("劫灭于此，终末将至");
        this.inTransition = true;
        this.transitionTicks = TRANSITION_TICKS;
        syncTransition();
        m_21557_(true);
    }

    public boolean m_7327_(Entity target) {
        // Base damage is 9% of the attack attribute. With 99 attack that is 8.91.
        float dmg = (float) m_21133_(Attributes.f_22281_) * 0.09f;
        boolean trueMode = phase == TerminusPhase.JUDGEMENT;
        // 审判阶段：直接造成真实伤害
        if (trueMode) {
            // In JUDGEMENT the normal hurt call is skipped and true damage is applied directly. A
            // living target reports a hit even if that damage changed nothing.
            if (target instanceof LivingEntity le) {
                m_21335_(target);
                TrueDamage.apply(le, dmg);
                dieIfDepleted(le, DamageSource.m_19370_(this), null);
                if (le.m_6084_()) {
                    MixedDamage.apply(this, le, true);
                    applyAttackBonus(le);
                }
                return true;
            }
            return false;
        }
        // Outside JUDGEMENT the follow-up effects run only if the normal hurt succeeded and the
        // target is still alive.
        boolean hit = target.m_6469_(DamageSource.m_19370_(this), dmg);
        if (hit) {
            m_21335_(target);
            if (target instanceof LivingEntity le && le.m_6084_()) {
                MixedDamage.apply(this, le, false);
                // In P2_3, healOnHit runs here and again inside applyAttackBonus when overflow is
                // enabled. One landed hit then heals twice.
                healOnHit();
                applyAttackBonus(le);
            }
        }
        return hit;
    }

    public boolean m_6785_(double dist) {
        return false;
    }

    public boolean m_6072_() {
        return false;
    }

    public void m_6043_() {}

    /** 只接受有益效果。 */
    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        // Both tests must pass. A harmful or neutral effect is refused before the superclass is
        // asked.
        return effect.m_19544_().m_19483_() == MobEffectCategory.BENEFICIAL && super.m_7301_(effect);
    }

    /** 从 from 向下最多 64 格寻找实心方块，返回其上方位置；找不到返回 null。 */
    private BlockPos findSafeGround(BlockPos from) {
        // Starts at from itself and checks 64 positions going down. It returns the first block
        // that is not air and whose material passes m_76334_, raised by one.
        BlockPos.MutableBlockPos m = from.m_122032_();
        for (int i = 0; i < 64; i++) {
            BlockState bs = this.f_19853_.m_8055_(m);
            if (!bs.m_60795_() && bs.m_60767_().m_76334_()) {
                return m.m_7949_().m_7494_();
            }
            m.m_122173_(Direction.DOWN);
        }
        return null;
    }

    // === 追击 AI ===
    private void tickAi() {
        if (inTransition) return;
        // Covers the case where the AI runs before the opening has recorded a spawn point.
        if (spawnPos == null) spawnPos = m_142538_();
        if (attackCd > 0) attackCd--;
        if (jumpCd > 0) jumpCd--;
        // 跳起后落地：通知客户端播放重斩特效
        if (jumpHold > 1) {
            // Together with the branch below this gives at least 8 airborne ticks before the slam,
            // and it waits longer if the boss is still in the air.
            jumpHold--;
        } else if (jumpHold == 1 && this.f_19861_) {
            jumpHold = 0;
            this.f_19853_.m_7605_(this, SLAM_EVENT);
        }
        if (wallCd > 0) wallCd--;
        // 坠入虚空：传回出生点下方的地面
        if (m_20186_() < -80.0) {
            // Limited to one teleport per 200 ticks. Between teleports the method returns at once,
            // so the boss does not chase while it is below -80.
            if (this.f_19853_.m_46467_() - lastVoidTpTick >= 200L) {
                lastVoidTpTick = this.f_19853_.m_46467_();
                BlockPos sg = findSafeGround(spawnPos);
                // If no ground is found within 64 blocks under spawnPos, it falls back to the
                // position the level returns from m_8900_.
                if (sg == null) sg = ((ServerLevel) this.f_19853_).m_8900_();
                m_6021_(sg.m_123341_() + 0.5, sg.m_123342_(), sg.m_123343_() + 0.5);
                m_20334_(0, 0, 0);
            }
            return;
        }
        if (aiTarget == null) {
            // Takes the first living non-spectator in a 64-block box in list order, not the
            // closest one.
            List<Player> ps = this.f_19853_.m_45976_(Player.class, m_142469_().m_82400_(64.0));
            for (Player p : ps) {
                if (p.m_6084_() && !p.m_5833_()) {
                    aiTarget = p.m_142081_();
                    break;
                }
            }
            if (aiTarget == null) return;
        }
        Player t = this.f_19853_.m_46003_(aiTarget);
        // A target that is gone, dead or in another level is dropped, and a new one is chosen on
        // the next call.
        if (t == null || !t.m_6084_() || t.f_19853_ != this.f_19853_) {
            aiTarget = null;
            return;
        }
        double dx = t.m_20185_() - m_20185_();
        double dz = t.m_20189_() - m_20189_();
        double dy = t.m_20186_() - m_20186_();
        // The distance is horizontal only. dy is handled separately by the jump test below.
        double d = Math.sqrt(dx * dx + dz * dz);
        if (d > 0.001) {
            m_20334_(dx / d * 0.45, m_20184_().f_82480_, dz / d * 0.45);
            // Converts the atan2 angle to entity yaw. A target straight along +z gives atan2(dz,
            // 0) = 90°, which becomes yaw 0.
            float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
            m_146922_(yaw);
            this.f_20883_ = yaw;
            m_5616_(yaw);
        }
        // 目标在高处：向其跳跃
        if (jumpCd <= 0 && dy >= 1.0 && d < 12.0 && d > 0.001) {
            // The horizontal push grows with distance. At d = 4, h = 0.5 and the push is 0.4 with
            // 0.9 upward, and from d = 8 on it is fixed at 0.8.
            double h = Math.min(1.0, d / 8.0);
            m_20334_(dx / d * 0.8 * h, 0.9, dz / d * 0.8 * h);
            jumpCd = 60;
            jumpHold = 9;
        }
        Direction facing = m_6350_();
        BlockPos foot = m_142538_().m_142300_(facing);
        // A single solid block at foot height with air above it counts as a step to hop, not a
        // wall to break.
        boolean oneStep = !this.f_19853_.m_8055_(foot).m_60795_() && this.f_19853_.m_8055_(foot.m_6630_(1)).m_60795_();
        if (oneStep) {
            if (this.f_19861_) {
                m_20334_(m_20184_().f_82479_, 0.42, m_20184_().f_82481_);
            }
        } else if (wallCd <= 0) {
            // 打穿前方 3x3 的方块
            BlockPos center = m_142538_().m_6630_(1).m_142300_(facing);
            // Clears a 3×3 face one block ahead, centred one block above the feet, so it covers
            // foot to head height. It runs whenever no step is detected, even if the way ahead is
            // already open.
            Direction right = facing.m_122427_();
            int emberId = Block.m_49956_(ModBlocks.JIEMIE_EMBER.get().m_49966_());
            for (int oy = -1; oy <= 1; oy++) {
                for (int or = -1; or <= 1; or++) {
                    BlockPos bp = center.m_142082_(right.m_122429_() * or, oy, right.m_122431_() * or);
                    if (!this.f_19853_.m_8055_(bp).m_60795_()) {
                        // Flag 3 is passed to the block write, and the ember block's state id is
                        // sent with level event 2001.
                        this.f_19853_.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                        this.f_19853_.m_46796_(2001, bp, emberId);
                    }
                }
            }
            wallCd = 3;
        }
        // Attacks only within 3 blocks and at most once every 38 ticks.
        if (m_20270_(t) < 3.0 && attackCd <= 0) {
            m_7327_(t);
            attackCd = 38;
        }
    }

    // === 雷劫 ===
    private void tickThunder() {
        // The timer also moves in phases where thunder is off, and it is reset there too. Eligible
        // phases therefore start on a fresh interval.
        if (++thunderTimer < JiemieConfig.thunderInterval()) return;
        thunderTimer = 0;
        if (inTransition) return;
        // Thunder runs only in phases flagged OnlyFalseJustice or in the second stage.
        if (!phase.isOnlyFalseJustice() && !phase.isSecondPhase()) return;
        List<Player> ps = this.f_19853_.m_45976_(Player.class, m_142469_().m_82400_(JiemieConfig.thunderRange()));
        ps.removeIf(p -> !p.m_6084_() || p.m_5833_());
        // 连续落空达上限：必定劈中一名玩家
        if (thunderMissStreak >= JiemieConfig.thunderGuaranteedStreak() && !ps.isEmpty()) {
            // After thunderGuaranteedStreak misses in a row, a random eligible player is hit
            // directly. With nobody in range the streak keeps growing.
            Player t = ps.get(this.f_19796_.nextInt(ps.size()));
            strikePlayer(t);
            thunderMissStreak = 0;
            return;
        }
        double ang = this.f_19796_.nextDouble() * Math.PI * 2.0;
        // The square root of a uniform random number makes the aim point uniform over the disc of
        // radius thunderRange.
        double dist = Math.sqrt(this.f_19796_.nextDouble()) * JiemieConfig.thunderRange();
        double tx = m_20185_() + Math.cos(ang) * dist;
        double tz = m_20189_() + Math.sin(ang) * dist;
        Player near = null;
        for (Player p : ps) {
            double dx = p.m_20185_() - tx;
            double dz = p.m_20189_() - tz;
            // 2.25 is 1.5 squared, so a player within 1.5 blocks horizontally of the aim point is
            // struck. The first such player in list order is chosen.
            if (dx * dx + dz * dz <= 2.25) {
                near = p;
                break;
            }
        }
        if (near != null) {
            strikePlayer(near);
            thunderMissStreak = 0;
        } else {
            strikeBlock(tx, tz);
            // A miss scorches the ground and adds to the streak. A hit resets the streak to 0.
            thunderMissStreak++;
        }
    }

    private void spawnStrikeFx(double x, double y, double z) {
        LightningBolt bolt = EntityType.f_20465_.m_20615_(this.f_19853_);
        if (bolt != null) {
            bolt.m_6027_(x, y, z);
            bolt.m_20874_(true); // 仅视觉效果
            this.f_19853_.m_7967_(bolt);
        }
        if (this.f_19853_ instanceof ServerLevel s) {
            s.m_8767_(ParticleTypes.f_123810_,
                    x, y + 1.0, z, 60, 0.4, 2.0, 0.4, 0.08);
            s.m_8767_(ParticleTypes.f_123747_, x, y + 1.0, z, 1, 0, 0, 0, 0.0);
        }
    }

    private void strikePlayer(Player t) {
        // Damage scales with the victim's own maximum health. At 20 maximum health and a 0.25
        // setting it is 5.
        float dmg = t.m_21233_() * (float) JiemieConfig.thunderDamagePercent();
        spawnStrikeFx(t.m_20185_(), t.m_20186_(), t.m_20189_());
        TrueDamage.apply(t, dmg);
        dieIfDepleted(t, new DamageSource("jiemie_thunder"),
                "XX没能躲过终末的雷劫。");
        healOnHit();
    }

    private void strikeBlock(double tx, double tz) {
        // 从上方 29 格向下寻找第一个非空气方块
        BlockPos base = new BlockPos(tx, m_20186_() + 29.0, tz);
        BlockPos ground = null;
        // Scans 90 blocks down from 29 above the boss, which reaches 60 below it. If the column is
        // empty, nothing happens.
        for (int i = 0; i < 90; i++) {
            BlockPos bp = base.m_6625_(i);
            if (!this.f_19853_.m_8055_(bp).m_60795_()) {
                ground = bp;
                break;
            }
        }
        if (ground == null) return;
        // 落点及四周换成余烬
        BlockState ember =
                ModBlocks.JIEMIE_EMBER.get().m_49966_();
        // Ember goes on the hit block and its four horizontal neighbours, and the visual strike
        // lands on top of the centre block.
        this.f_19853_.m_7731_(ground, ember, 3);
        this.f_19853_.m_7731_(ground.m_142126_(), ember, 3);
        this.f_19853_.m_7731_(ground.m_142125_(), ember, 3);
        this.f_19853_.m_7731_(ground.m_142128_(), ember, 3);
        this.f_19853_.m_7731_(ground.m_142127_(), ember, 3);
        spawnStrikeFx(ground.m_123341_() + 0.5, ground.m_123342_() + 1.0, ground.m_123343_() + 0.5);
    }

    /** 审判倒数期间把被冻结玩家的水平速度清零。 */
    private void applyJudgementFreeze() {
        // Players who are offline or in another level return null and are skipped, but they stay
        // in the list.
        for (UUID id : judgementFrozen) {
            Player sp = this.f_19853_.m_46003_(id);
            if (sp == null) continue;
            sp.m_20334_(0, sp.m_20184_().f_82480_, 0);
            sp.f_19864_ = true;
        }
    }

    /** 把该玩家当前的冻结剩余时间同步到客户端。 */
    private void syncFreeze(UUID id) {
        if (id == null) return;
        // Uses the global server, so a UUID is found in any level. An offline player simply
        // receives nothing.
        MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
        if (srv == null) return;
        ServerPlayer sp = srv.m_6846_().m_11259_(id);
        if (sp == null) return;
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> sp),
                new StunSyncPacket(id, StunSyncPacket.SOURCE_BOSS, remainingStunTicks(id)));
    }

    /** 该玩家被 Boss 冻结的最大剩余 tick（凝视 / 眩晕 / 审判取最大）。 */
    private int remainingStunTicks(UUID id) {
        if (id == null) return 0;
        int max = 0;

        // The three freezes overlap, and the client receives the longest one. For example, 40 gaze
        // ticks left with 60 stun ticks gives 60.
        if (gazeFrozen.contains(id) && gazeUntilTick > 0L) {
            long remain = gazeUntilTick - this.f_19853_.m_46467_();
            if (remain > 0) max = (int) Math.min(Integer.MAX_VALUE, remain);
        }
        if (id.equals(stunTarget) && stunTicks > 0) {
            max = Math.max(max, stunTicks);
        }
        if (judgementFrozen.contains(id) && judgementTicks > 0) {
            max = Math.max(max, judgementTicks);
        }
        return max;
    }

    /** 解除审判冻结并同步。 */
    private void releaseJudgementFreeze() {
        // The list is copied and cleared before syncing, so each player's new value leaves the
        // judgement out.
        List<UUID> released = new ArrayList<>(judgementFrozen);
        judgementFrozen.clear();
        for (UUID id : released) syncFreeze(id);
    }

    /** 强制加载 / 释放 Boss 所在区块。 */
    private void forceBossChunk(boolean add) {
        if (!(this.f_19853_ instanceof ServerLevel sl)) return;
        ChunkPos cp = new ChunkPos(m_142538_());
        sl.m_8602_(cp.f_45578_, cp.f_45579_, add);
    }

    // 开始审判
    private void startJudgement() {
        // Setup order: the judgement starts, the gaze is sized to the countdown, the phase and
        // skin change, then health is pinned to 1 and the boss is held still.
        this.judgementState = 1;
        JudgementExecution.clearAll();
        this.judgementTicks = JiemieConfig.judgementCountdown();
        // The gaze and the judgement freeze both last exactly the countdown. A player inside the
        // range is therefore covered by both.
        applyGaze(JiemieConfig.judgementRange(), JiemieConfig.judgementCountdown());
        this.phase = TerminusPhase.JUDGEMENT;
        setSkinId(2);
        broadcastTitle("与我一同，埋葬于旧日");
        setJudgeRemain(JiemieConfig.judgementCountdown());
        // Health is forced to exactly 1 whatever the hit left, so a revive or a fatal blow always
        // starts from a known value.
        setOwnHealth(1.0f);
        m_20334_(0, 0, 0);
        m_21557_(true);
        // 冻结范围内的玩家
        judgementFrozen.clear();
        // Only living non-spectators are added and synced. Both checks are repeated on each line.
        for (Player p : this.f_19853_.m_45976_(Player.class,
                m_142469_().m_82400_(JiemieConfig.judgementRange()))) {
            if (p.m_6084_() && !p.m_5833_()) judgementFrozen.add(p.m_142081_());
            if (p.m_6084_() && !p.m_5833_()) syncFreeze(p.m_142081_());
        }
        // The chunk stays force-loaded until resolveJudgement or death releases it, so the
        // countdown keeps ticking.
        forceBossChunk(true);
    }

    // 审判蓄力特效，随倒数推进逐渐增强
    private void tickJudgementChargeFx() {
        if (this.f_19853_.f_46443_) return;
        ServerLevel sl = (ServerLevel) this.f_19853_;
        final int total = Math.max(1, JiemieConfig.judgementCountdown());
        // Progress runs from 0 to 1 as the countdown drains. With a 200-tick total and 50 ticks
        // left, t = 0.75.
        float t = 1.0f - (float) Math.min(judgementTicks, total) / total; // 0→1 蓄力进度
        if (t < 0f) t = 0f;
        if (t > 1f) t = 1f;
        final double cx = m_20185_();
        final double cy = m_20186_() + 1.0;
        final double cz = m_20189_();

        // Fires once per 20 countdown ticks. The data value grows from 1 to 5 with the progress.
        if (this.judgementTicks % 20 == 0) {
            this.f_19853_.m_46796_(2006, m_142538_(), (int) (1 + t * 4));
        }

        // The effects scale linearly with progress. At t = 0.75 there are 48 core particles and 9
        // rays at radius 9.5.
        int core = (int) (12 + 48 * t);
        sl.m_8767_(ParticleTypes.f_123799_, cx, cy, cz, core, 1.2, 1.6, 1.2, 0.02);
        sl.m_8767_(ParticleTypes.f_123789_, cx, cy, cz, (int) (10 + 40 * t), 1.0, 1.4, 1.0, 0.0);
        sl.m_8767_(ParticleTypes.f_123760_, cx, cy, cz, (int) (8 + 30 * t), 1.4, 1.6, 1.4, 0.4);

        int rays = 3 + (int) (9 * t);
        for (int i = 0; i < rays; i++) {
            double ang = this.f_19796_.nextDouble() * Math.PI * 2.0;
            double rr = 2.0 + 10.0 * t;
            double ex = cx + Math.cos(ang) * rr;
            double ez = cz + Math.sin(ang) * rr;
            sl.m_8767_(ParticleTypes.f_123810_, ex, cy + this.f_19796_.nextDouble() * 2.0, ez, 1, 0.0, 0.0, 0.0, 0.0);
            sl.m_8767_(ParticleTypes.f_123745_, ex, cy, ez, 1, 0.0, 0.02, 0.0, 0.0);
        }

        if (t > 0.75f) {
            sl.m_8767_(ParticleTypes.f_123747_, cx, cy, cz, 1, 0.0, 0.0, 0.0, 0.0);
        }
        if (t > 0.85f) {
            sl.m_8767_(ParticleTypes.f_123755_, cx, cy, cz, 8, 1.0, 1.2, 1.0, 0.02);
        }
        if (judgementTicks <= 3) {
            sl.m_8767_(ParticleTypes.f_123812_, cx, cy, cz, 3, 1.0, 1.0, 1.0, 0.0);
        }
    }

    /** 审判状态机，每 tick 调用。 */
    private void tickJudgement() {
        // State 1 runs the countdown: it freezes, adds newcomers, counts down and syncs. State 2
        // waits out the resolve delay. Other states do nothing.
        if (judgementState == 1) {
            m_20334_(0, 0, 0);
            m_21557_(true);
            applyJudgementFreeze();
            // 倒数期间进入范围的玩家同样被冻结
            for (Player p : this.f_19853_.m_45976_(Player.class,
                    m_142469_().m_82400_(JiemieConfig.judgementRange()))) {
                // Players who enter during the countdown are frozen and later counted by the
                // resolution.
                if (p.m_6084_() && !p.m_5833_() && !judgementFrozen.contains(p.m_142081_())) {
                    judgementFrozen.add(p.m_142081_());
                    syncFreeze(p.m_142081_());
                }
            }
            judgementTicks--;
            tickJudgementChargeFx();
            setJudgeRemain(judgementTicks);
            // Runs on the tick the countdown reaches 0, after the last effects and sync.
            if (judgementTicks <= 0) executeJudgement();
        } else if (judgementState == 2) {
            m_20334_(0, 0, 0);
            judgementTicks--;
            // State 2 holds the boss still but does not set the flag that state 1 sets each tick.
            if (judgementTicks <= 0) resolveJudgement();
        }
    }

    /** 执行审判：对范围内玩家造成巨额真实伤害。 */
    private void executeJudgement() {
        // Struck players are marked in JudgementExecution before damage is applied. The mark is
        // cleared again when the judgement resolves.
        DamageSource src = new DamageSource("jiemie_judgement").m_19380_().m_19382_().m_19381_();
        for (Player p : this.f_19853_.m_45976_(Player.class,
                m_142469_().m_82400_(JiemieConfig.judgementRange()))) {
            if (!p.m_6084_() || p.m_5833_()) continue;
            JudgementExecution.mark(p.m_142081_());
            // Damage is ten times the player's maximum health plus 1000. A 20-health player takes
            // 1200.
            float dmg = p.m_21233_() * 10f + 1000f;
            TrueDamage.apply(p, dmg);
            // Only players whose health ended at 0 or below get the advancement, the death and the
            // broadcast.
            if (p.m_21223_() <= 0) {
                if (p instanceof ServerPlayer sp) {
                    Advancements.grant(sp, "battle_not_over");
                }
                p.m_6667_(src);
                broadcastCustomDeath(p, "XX湮灭于终末的审判。");
            }
        }
        // The synced remainder goes to 0, which ends the casting state on clients while the
        // resolve delay runs.
        this.judgementState = 2;
        setJudgeRemain(0);
        this.judgementTicks = JiemieConfig.judgementResolveDelay();
    }

    /** 审判检定：有玩家死亡则 Boss 复活，否则 Boss 死亡。 */
    private void resolveJudgement() {
        int dead = 0;
        for (UUID id : judgementFrozen) {
            Player p = this.f_19853_.m_46003_(id);
            if (p == null) continue;
            // Counts frozen players who are now removed or dead. Offline players return null and
            // are not counted either way.
            if (p.m_146910_() || !p.m_6084_()) dead++;
        }
        JudgementExecution.clearAll();
        setJudgeRemain(-1);
        releaseJudgementFreeze();
        forceBossChunk(false);
        // Any death among the frozen players revives the boss with the configured health and
        // returns it to normal combat. Otherwise it dies.
        if (dead > 0) {
            judgementState = 0;
            judgementTicks = 0;
            m_21557_(false);
            // The phase is recomputed from the revived health. The skin changes only if
            // updatePhase picks a different phase.
            setOwnHealth((float) JiemieConfig.judgementReviveHealth());
            updatePhase();
            this.f_19853_.m_7605_(this, (byte) 35);
            if (this.f_19853_ instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123767_,
                        m_20185_(), m_20186_() + 1.0, m_20189_(), 80, 0.7, 0.9, 0.7, 0.35);
            }
            Broadcasts.toAll("终末半神超越了生死");
        } else {
            judgementState = 3;
            setFatalDamageAllowed(true);
            // Setting the fatal flag first makes the hurt override skip every gate. It then goes
            // straight to the authorized hurt with the death gate open.
            m_6469_(DamageSource.f_19317_, Float.MAX_VALUE);
        }
    }

    /** 按当前生命值占比重算阶段，并刷新皮肤。 */
    public void updatePhase() {
        // Once dying, the phase is frozen so death handling sees a stable phase.
        if (dying) return;
        float ratio = m_21223_() / m_21233_();
        TerminusPhase old = this.phase;
        // The tier comes from the old phase. First-stage phases are therefore never promoted into
        // the second stage here, and the transition handles that move.
        TerminusPhase[] tier = old.isSecondPhase()
                ? new TerminusPhase[]{TerminusPhase.P2_1, TerminusPhase.P2_2,
                        TerminusPhase.P2_3, TerminusPhase.P2_4, TerminusPhase.JUDGEMENT}
                : new TerminusPhase[]{TerminusPhase.P1_1, TerminusPhase.P1_2,
                        TerminusPhase.P1_3, TerminusPhase.P1_4};
        TerminusPhase target = tier[tier.length - 1];
        // The first entry whose enterRatio is at or below the health ratio wins, so the array
        // order decides ties. If none matches, the last entry of the tier is used.
        for (TerminusPhase p : tier) {
            if (ratio >= p.enterRatio) { target = p; break; }
        }
        if (target != old) {
            this.phase = target;
            setSkinId(skinFor(target));
            if (target.ordinal() >= TerminusPhase.P1_2.ordinal()) this.reflectUnlocked = true;
        }
    }

    /** 目标生命已被真实伤害耗尽时令其死亡，并按模板广播死亡信息。 */
    private static void dieIfDepleted(LivingEntity target, DamageSource source, String broadcastTemplate) {
        // Only acts when TrueDamage reports the target as depleted. A null template kills without
        // any broadcast.
        if (!TrueDamage.isDepleted(target)) return;
        target.m_6667_(source);
        if (broadcastTemplate != null) broadcastCustomDeath(target, broadcastTemplate);
    }

    private static void broadcastCustomDeath(LivingEntity victim, String template) {
        Broadcasts.death(victim, template);
    }

    /** 反伤：按原始伤害的比例反弹给攻击的玩家。 */
    private void applyReflect(DamageSource source, float rawAmount) {
        // Needs both the unlock gained through updatePhase and the config switch. Reflection
        // reaches only player attackers who are still alive.
        if (!reflectUnlocked) return;
        if (!JiemieConfig.reflectEnable()) return;
        Entity atk = source.m_7639_();
        if (atk instanceof Player pl && pl.m_6084_()) {
            // Uses the undecayed amount. A raw 200 with a 0.1 ratio returns 20, even if decay had
            // cut the hit itself to 100.
            float dmg = rawAmount * (float) JiemieConfig.reflectRatio();
            if (dmg <= 0) return;
            DamageSource back = new EntityDamageSource("jiemie_reflect", this);
            pl.m_6469_(back, dmg);
        }
    }

    private boolean isOverflowActive() {
        return phase == TerminusPhase.P2_2 || phase == TerminusPhase.P2_3;
    }

    /** P2-3：命中回复生命上限的一定比例。 */
    private void healOnHit() {
        // Only P2_3 heals. The heal is a share of maximum health, clamped at the maximum, so a
        // 0.01 ratio on 9999 restores 99.99.
        if (phase != TerminusPhase.P2_3) return;
        if (!JiemieConfig.healEnable()) return;
        float heal = m_21233_() * (float) JiemieConfig.healRatio();
        setOwnHealth(Math.min(m_21233_(), m_21223_() + heal));
    }

    /** 按阶段追加的真实伤害。 */
    private void applyAttackBonus(LivingEntity target) {
        // P2_2 and P2_3 add attack-scaled true damage. P2_4 and JUDGEMENT add 9% of the target's
        // own maximum health, which is 1.8 for a 20-health target. Other phases add nothing.
        if (isOverflowActive()) {
            if (!JiemieConfig.overflowEnable()) return;
            float dmg = (float) m_21133_(Attributes.f_22281_) * (float) JiemieConfig.overflowRatio();
            TrueDamage.apply(target, dmg);
            dieIfDepleted(target, DamageSource.m_19370_(this), null);
            healOnHit();
        } else if (phase == TerminusPhase.P2_4 || phase == TerminusPhase.JUDGEMENT) {
            float dmg = target.m_21233_() * 0.09f;
            TrueDamage.apply(target, dmg);
            dieIfDepleted(target, DamageSource.m_19370_(this), null);
        }
    }

    /** 按（玩家，伤害类型）的衰减系数缩放伤害；衰减周期到期则重置。 */
    public float applyDecay(DamageSource source, float amount) {
        // Only player attackers are scaled. Every other source passes through unchanged.
        Entity atk = source.m_7639_();
        if (atk instanceof Player p) {
            String type = source.m_19385_();
            String key = p.m_142081_() + "|" + type;
            long now = this.f_19853_.m_46467_();
            // The cycle is checked only here, on the next player hit after it expires. All
            // players' coefficients reset together.
            if (decayCycleStart >= 0 && now - decayCycleStart >= JiemieConfig.decayCycleTicks()) {
                decayCoef.clear();
                decayCycleStart = -1;
            }
            // A pair that has not been hit yet uses 1.0, so its first hit is never reduced.
            float c = decayCoef.getOrDefault(key, 1.0f);
            return amount * c;
        }
        return amount;
    }

    /** 命中后将该（玩家，伤害类型）的衰减系数乘以衰减因子。 */
    public void markDecay(DamageSource source) {
        Entity atk = source.m_7639_();
        if (atk instanceof Player p) {
            String key = p.m_142081_() + "|" + source.m_19385_();
            long now = this.f_19853_.m_46467_();
            // The first recorded hit opens the cycle, and later hits do not move its start.
            if (decayCycleStart < 0) decayCycleStart = now;
            float c = decayCoef.getOrDefault(key, 1.0f);
            // Coefficients multiply per landed hit. With a factor of 0.5 they run 1.0, 0.5, 0.25
            // and so on until the cycle resets.
            decayCoef.put(key, c * (float) JiemieConfig.decayFactor());
        }
    }

    // === 时流升华：时空牵引 ===
    private void tickTimePull() {
        // Runs in every phase while judgementState is 0. The timer resets on each attempt, hit or
        // miss.
        if (++pullTimer < JiemieConfig.pullInterval()) return;
        pullTimer = 0;
        if (inTransition) return;
        List<Player> ts = this.f_19853_.m_45976_(Player.class,
                m_142469_().m_82400_(JiemieConfig.pullRange()));
        Player t = null;
        // Takes the first living non-spectator in list order as the only candidate.
        for (Player p : ts) {
            if (p.m_6084_() && !p.m_5833_()) { t = p; break; }
        }
        if (t == null) return;
        float hitP = phase == TerminusPhase.P1_1
                ? (float) JiemieConfig.pullP1Chance() : (float) JiemieConfig.pullP2Chance();
        // P1_1 rolls chance alone. Other phases also hit for certain after two misses in a row, so
        // at most the third attempt lands.
        boolean hit = phase == TerminusPhase.P1_1
                ? this.f_19796_.nextFloat() < hitP
                : (pullMissStreak >= 2 || this.f_19796_.nextFloat() < hitP);
        if (!hit) { pullMissStreak++; return; }
        pullMissStreak = 0;
        // 把玩家拉到 Boss 身前 2~3 格的空位
        Vec3 dir = t.m_20182_().m_82546_(m_20182_()).m_82541_();
        Vec3 old = t.m_20182_();
        Vec3 dest = null;
        // Tries 2, 2.5 and 3 blocks from the boss along the line towards the player. It uses the
        // first spot where the player's moved bounding box is free of collisions.
        for (double dd = 2.0; dd <= 3.0; dd += 0.5) {
            Vec3 cand = m_20182_().m_82549_(dir.m_82490_(dd));
            AABB box = t.m_142469_().m_82383_(cand.m_82546_(t.m_20182_()));
            if (this.f_19853_.m_45756_(t, box)) { dest = cand; break; }
        }
        if (dest == null) { // 没有空位：拉到 Boss 头顶
            dest = new Vec3(m_20185_(), m_20186_() + 3.0, m_20189_());
        }
        if (this.f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123760_,
                    old.f_82479_, old.f_82480_ + 1.0, old.f_82481_, 100, 0.4, 0.8, 0.4, 0.3);
            // Draws 23 puffs between the old and new positions at evenly spaced fractions from
            // 1/24 to 23/24.
            for (int i = 1; i < 24; i++) {
                double f = i / 24.0;
                sl.m_8767_(ParticleTypes.f_123760_,
                        old.f_82479_ + (dest.f_82479_ - old.f_82479_) * f,
                        old.f_82480_ + (dest.f_82480_ - old.f_82480_) * f + 1.0,
                        old.f_82481_ + (dest.f_82481_ - old.f_82481_) * f,
                        3, 0.1, 0.1, 0.1, 0.02);
            }
        }
        t.m_6021_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
        // 同步位置给客户端，并让玩家面朝 Boss
        if (t instanceof ServerPlayer sp) {
            double fdx = m_20185_() - t.m_20185_();
            double fdz = m_20189_() - t.m_20189_();
            // The yaw is computed from the new position, so the pulled player faces the boss after
            // the teleport.
            float fyaw = (float) (Math.atan2(fdz, fdx) * 180.0 / Math.PI) - 90.0f;
            sp.f_8906_.m_9774_(t.m_20185_(), t.m_20186_(), t.m_20189_(), fyaw, t.m_146909_());
        }
        TrueDamage.apply(t, (float) JiemieConfig.pullDamage());
        dieIfDepleted(t, new DamageSource("jiemie_pull"), "XX于时空一同破碎。");
        healOnHit();
        // The stun goes to the pulled player and replaces any earlier stun target. The sync starts
        // the client freeze at once.
        stunTicks = JiemieConfig.pullStunTicks();
        stunTarget = t.m_142081_();
        syncFreeze(stunTarget);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // P1_1 is not written. On load, a missing Phase tag is read as P1_1 unless legacy flags
        // say otherwise.
        if (this.phase != TerminusPhase.P1_1) tag.m_128359_("Phase", this.phase.name());
        tag.m_128379_("FatalDamageAllowed", this.fatalDamageAllowed);
        tag.m_128379_("InTransition", this.inTransition);
        tag.m_128405_("JudgementState", this.judgementState);
        tag.m_128405_("JudgementTicks", this.judgementTicks);
        tag.m_128379_("ReflectUnlocked", this.reflectUnlocked);
        tag.m_128405_("TransitionTicks", this.transitionTicks);
        tag.m_128405_("PullTimer", this.pullTimer);
        tag.m_128405_("PullMissStreak", this.pullMissStreak);
        tag.m_128405_("StunTicks", this.stunTicks);
        tag.m_128405_("OpeningTicks", this.openingTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // super loading writes the saved health through the guarded setter. Opening this window
        // lets the write through and also refreshes healthAnchor.
        healthWriteAuthorized = true; // 读档写入的存档血量放行
        super.m_7378_(tag);
        healthWriteAuthorized = false;
        this.fatalDamageAllowed = tag.m_128471_("FatalDamageAllowed");
        this.inTransition = tag.m_128471_("InTransition");
        this.judgementState = tag.m_128451_("JudgementState");
        this.judgementTicks = tag.m_128451_("JudgementTicks");
        this.reflectUnlocked = tag.m_128471_("ReflectUnlocked");
        this.transitionTicks = tag.m_128451_("TransitionTicks");
        this.pullTimer = tag.m_128451_("PullTimer");
        this.pullMissStreak = tag.m_128451_("PullMissStreak");
        this.stunTicks = tag.m_128451_("StunTicks");
        // Read only when present, so a save without the tag keeps the default of -1, meaning no
        // opening.
        if (tag.m_128441_("OpeningTicks")) this.openingTicks = tag.m_128451_("OpeningTicks");
        // Restores the flag that startTransition raised, because the transition counter continues
        // from the saved value.
        if (this.inTransition) this.m_21557_(true);
        syncTransition();
        if (tag.m_128441_("Phase")) {
            this.phase = TerminusPhase.byName(tag.m_128461_("Phase"));
        } else {
            // 旧存档：由布尔标记推断阶段
            boolean legacySecondPhase = tag.m_128471_("SecondPhase");
            boolean legacyOnlyFalseJustice = tag.m_128471_("OnlyFalseJustice");
            this.phase = legacyOnlyFalseJustice ? TerminusPhase.P1_4 : (legacySecondPhase ? TerminusPhase.P2_1 : TerminusPhase.P1_1);
        }
        // A save made mid-transition still shows skin 1, since its phase is P1_4, which skinFor
        // would map to skin 0.
        setSkinId(this.inTransition ? 1 : skinFor(this.phase));
    }

}
