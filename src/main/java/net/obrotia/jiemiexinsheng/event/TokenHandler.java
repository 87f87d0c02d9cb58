/*
 * Server-side handlers for two held tokens, registered on the Forge event bus. For the summon
 * token, a periodic random roll can put the holder under PlayerGazeManager's gaze, and while gazed
 * most incoming damage is passed through CombatUtil.clampToLastStand. For the defiled token,
 * target changes of hostile or neutral mobs are redirected to the nearest holder, and every 20
 * ticks neutral mobs around a holder are angered at them. Holder lookups go through HOLDER_CACHE,
 * a static per-dimension map rebuilt at most once per HOLDER_CACHE_TICKS. Players with the
 * terminus_slain advancement are left out of both defiled-token paths.
 */
package net.obrotia.jiemiexinsheng.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.logic.PlayerGazeManager;
import net.obrotia.jiemiexinsheng.logic.TerminusPresence;
import net.obrotia.jiemiexinsheng.registry.ModItems;
import net.obrotia.jiemiexinsheng.util.CombatUtil;
import net.obrotia.jiemiexinsheng.util.ItemUtil;

/**
 * 追因令：持有者按固定间隔有概率被凝视锁定；
 * 污邪令：附近生物的仇恨转向持令者，已获得 terminus_slain 进度的玩家不受影响。
 * <p>
 * 持令者列表按维度缓存，每 20 tick 更新一次。
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng")
public final class TokenHandler {

    private TokenHandler() {}

    /**
     * 追因令每 9 秒规律判定一次
     */
    public static final int PASSIVE_INTERVAL_TICKS = 180;

    /**
     * 每次判定时视线被锁的概率（9%）
     */
    public static final float PASSIVE_CHANCE = 0.09F;

    /**
     * 规律响的视线锁定时长：3 秒
     */
    public static final int PASSIVE_GAZE_TICKS = 60;

    /**
     * 污邪令恶念范围：99 格
     */
    public static final double MALICE_RADIUS = 99.0;

    /**
     * 仇恨池每 20 tick 重扫一次
     */
    private static final int MALICE_POLL_TICKS = 20;

    /**
     * The cached list is reused while now minus stamp is 0 to 19; with stamp 100 it serves calls
     * up to 119 and is rebuilt at 120.
     */
    private static final long HOLDER_CACHE_TICKS = 20L;

    /**
     * 每维度的仇恨持有者缓存。
     */
    private record CachedHolders(long stamp, List<Player> players) {
    }

    /**
     * Keyed by the level's m_46472_ key; entries are overwritten on rebuild but never removed, so
     * each list keeps its Player references until the next rebuild for that dimension.
     */
    private static final Map<ResourceKey<Level>, CachedHolders> HOLDER_CACHE = new HashMap<>();

    /**
     * 追因令持有者：按间隔概率触发凝视（终端在场时不触发）
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases, so filtering on END makes the roll
        // happen once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.f_19853_.m_5776_()) return;
        // The counter test runs before the inventory lookup and the random draw, so those costlier
        // steps run only on one tick in 180.
        if (player.f_19797_ % PASSIVE_INTERVAL_TICKS != 0) return;
        if (!ItemUtil.holds(player, ModItems.SUMMON_TOKEN_ID)) return;
        if (!(player instanceof ServerPlayer sp)) return;
        // nextFloat draws from [0, 1), so continuing only when the draw is below 0.09 lets about 9
        // in 100 checks through; the draw is spent before the terminus check.
        if (player.m_21187_().nextFloat() >= PASSIVE_CHANCE) return;
        if (TerminusPresence.hasTerminus(player.f_19853_)) return;
        // apply keeps whichever is longer, so a gaze with more than 60 ticks left is not
        // shortened.
        PlayerGazeManager.apply(sp, PASSIVE_GAZE_TICKS);
    }

    /**
     * 凝视中的玩家：除虚空伤害外，受到的伤害经 clampToLastStand 限制。
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntityLiving() instanceof Player player && PlayerGazeManager.isGazing(player)) {
            // Compared by reference with the shared constant, so only that exact source skips the
            // clamp.
            if (event.getSource() == DamageSource.f_19317_) return;
            event.setAmount(CombatUtil.clampToLastStand(player, event.getAmount()));
        }
    }

    /**
     * 仇恨令生效：实体目标切换时强制转向持令玩家。
     */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (event.getEntityLiving() instanceof Mob mob) {
            if (mob.f_19853_.m_5776_()) return;
            // A mob must be an Enemy or a NeutralMob to be redirected; any other Mob keeps its
            // chosen target.
            if (!(mob instanceof Enemy) && !(mob instanceof NeutralMob)) return;
            if (mob instanceof TamableAnimal pet && pet.m_21824_()) return;

            Player nearest = nearestHolder(mob);
            // When no holder is within range, nearest is null and the event's target is left as it
            // was.
            if (nearest != null && event.getNewTarget() != nearest) {
                event.setNewTarget(nearest);
            }
        }
    }

    /**
     * 污邪令定标：每 1 秒令范围内的中立生物对持令者发怒
     */
    @SubscribeEvent
    public static void onPlayerTickMalice(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.f_19853_.m_5776_()) return;
        if (player.f_19797_ % MALICE_POLL_TICKS != 0) return;
        if (!ItemUtil.holds(player, ModItems.DEFILED_TOKEN_ID)) return;
        if (isWorldMaliceImmune(player)) return;
        for (Mob mob : player.f_19853_.m_45976_(Mob.class, player.m_142469_().m_82400_(MALICE_RADIUS))) {
            // 仅处理中立生物：跳过敌对生物、已锁定持令者的生物与已驯服的宠物
            if (mob instanceof Enemy || !(mob instanceof NeutralMob neutral)) continue;
            if (mob.m_5448_() == player) continue;
            if (mob instanceof TamableAnimal pet && pet.m_21824_()) continue;

            // 仇恨令生效：忽略实体当前目标，强制索敌
            neutral.m_6925_(player.m_142081_());
            neutral.m_6825_();
            mob.m_6710_(player);
        }
    }

    /**
     * 最近的污邪令持有者（99 格内，存活且非旁观）
     */
    private static Player nearestHolder(Mob mob) {
        final Level level = mob.f_19853_;
        Player nearest = null;
        // best starts at the squared radius (99 × 99 = 9801), so d is compared as a squared
        // distance; because of <= a holder exactly at the edge still qualifies, and on equal
        // distances the later holder in the list wins.
        double best = MALICE_RADIUS * MALICE_RADIUS;
        for (Player p : holdersOf(level)) {
            if (!p.m_6084_() || p.m_5833_()) continue;
            double d = mob.m_20280_(p);
            if (d <= best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    /**
     * 仇恨持有者列表：HOLDER_CACHE_TICKS 间隔重扫
     */
    private static List<Player> holdersOf(Level level) {
        // 按维度缓存，避免每次调用都遍历玩家列表
        long now = level.m_46467_();
        CachedHolders cached = HOLDER_CACHE.get(level.m_46472_());
        // An entry whose stamp is ahead of the current time counts as stale and is rebuilt rather
        // than trusted.
        if (cached != null && now >= cached.stamp() && now - cached.stamp() < HOLDER_CACHE_TICKS) {
            // The cached list instance itself is returned and shared by every caller until the
            // next rebuild, so callers must not change it.
            return cached.players();
        }

        List<Player> found = new ArrayList<>();
        for (Player p : level.m_6907_()) {
            // Immunity is checked here as well, so immune players never appear as holders and are
            // never chosen by nearestHolder.
            if (ItemUtil.holds(p, ModItems.DEFILED_TOKEN_ID) && !isWorldMaliceImmune(p)) {
                found.add(p);
            }
        }
        // An empty result is cached too, so a dimension with no holders is rescanned at most once
        // per 20 ticks.
        HOLDER_CACHE.put(level.m_46472_(), new CachedHolders(now, found));
        return found;
    }

    /**
     * 已获得 terminus_slain 进度的玩家不再受污邪令影响。
     */
    private static boolean isWorldMaliceImmune(Player player) {
        // Only ServerPlayer instances can be immune; any other Player returns false.
        if (!(player instanceof ServerPlayer sp)) return false;
        MinecraftServer server = sp.m_20194_();
        if (server == null) return false;
        Advancement slain = server.m_129889_().m_136041_(new ResourceLocation("jiemiexinsheng", "terminus_slain"));
        // When the advancement is not registered, slain is null and no player is immune.
        return slain != null && sp.m_8960_().m_135996_(slain).m_8193_();
    }
}
