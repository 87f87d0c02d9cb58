/*
 * Handles the two token items. The summon token either starts a gaze and a cooldown on End
 * main-island bedrock or, with the required item in the off hand, triggers a self-inflicted
 * defilement that trades it for the defiled token. The defiled token, used on the same bedrock,
 * spawns the boss. Bedrock uses share the same block, dimension and island checks before they
 * split on client versus server. Client calls return SUCCESS early, so effects, messages and item
 * changes happen only on the server.
 */
package net.obrotia.jiemiexinsheng.logic;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.obrotia.jiemiexinsheng.JiemieXinshengMod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.registry.ModEntities;
import net.obrotia.jiemiexinsheng.registry.ModItems;
import net.obrotia.jiemiexinsheng.util.ItemUtil;

/**
 * 召唤之证与污秽之证的使用仪式。
 * <ul>
 *   <li>对末地主岛基岩使用召唤之证（{@link #useSummonToken(UseOnContext)}）：进入冷却
 *       {@value #BEDROCK_COOLDOWN_TICKS} tick，并对自己施加 {@value #BEDROCK_GAZE_TICKS} tick 凝视。</li>
 *   <li>副手持 {@link #ABYSSAL_HEART} 时使用召唤之证（对方块或空气）：亵渎，对自己施加
 *       {@value #POLLUTION_GAZE_TICKS} tick 凝视与 {@value #POLLUTION_TRUE_DAMAGE} 点真实伤害，
 *       存活则获得污秽之证。</li>
 *   <li>对末地主岛基岩使用污秽之证（{@link #useDefiledToken(UseOnContext)}）：召唤终末半神。</li>
 * </ul>
 */
public final class TokenRitual {
    /**
     * Largest straight-line distance, in blocks, from the point (0, 64, 0) that onMainIsland
     * accepts.
     */
    public static final double ISLAND_RADIUS = 16.0D;

    /** 副手所需物品的注册 id。 */
    public static final ResourceLocation ABYSSAL_HEART =
            new ResourceLocation("enigmaticlegacy", "abyssal_heart");

    /** 凝视基岩时对自己施加的凝视时长（tick）。 */
    public static final int BEDROCK_GAZE_TICKS = 180;
    /** 凝视基岩后召唤之证的冷却（tick）。 */
    public static final int BEDROCK_COOLDOWN_TICKS = 1980;

    /** 亵渎时对自己施加的凝视时长（tick）。 */
    public static final int POLLUTION_GAZE_TICKS = 180;

    /** 亵渎时对自身施加的真实伤害。 */
    public static final float POLLUTION_TRUE_DAMAGE = 99.0F;

    private TokenRitual() {
    }

    public static InteractionResult useSummonToken(UseOnContext ctx) {
        Player player = ctx.m_43723_();
        if (player == null || ctx.m_43724_() != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        // The off-hand check comes before any block check, so with the required item held,
        // defilement happens on whatever block is clicked, not only on bedrock.
        if (ItemUtil.matches(player.m_21206_(), ABYSSAL_HEART)) {
            return pollute(ctx.m_43725_(), player, ctx.m_43722_());
        }
        return gazeOnBedrock(ctx, player);
    }

    /**
     * 对空气使用：仅在主手使用且副手持 {@link #ABYSSAL_HEART} 时执行亵渎，
     * 否则返回 {@link InteractionResult#PASS}。
     */
    public static InteractionResult useSummonTokenInAir(Level level, Player player, InteractionHand hand) {
        if (player == null || hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        if (!ItemUtil.matches(player.m_21206_(), ABYSSAL_HEART)) {
            return InteractionResult.PASS;
        }
        // The main-hand stack is read from the player here, since no use context carries the item.
        return pollute(level, player, player.m_21205_());
    }

    public static InteractionResult useDefiledToken(UseOnContext ctx) {
        Player player = ctx.m_43723_();
        if (player == null) {
            return InteractionResult.PASS;
        }
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        // PASS on the wrong block or dimension lets other interactions go ahead, while FAIL is
        // kept for bedrock outside the island radius.
        if (!level.m_8055_(pos).m_60713_(Blocks.f_50752_) || level.m_46472_() != Level.f_46430_) {
            return InteractionResult.PASS;
        }
        if (!onMainIsland(level, pos, player)) {
            return InteractionResult.FAIL;
        }
        // The client only reports success, and spawning and token use are left to the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        return summon(ctx, player);
    }

    // ---------- 凝视基岩 ----------

    private static InteractionResult gazeOnBedrock(UseOnContext ctx, Player player) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        if (!level.m_8055_(pos).m_60713_(Blocks.f_50752_) || level.m_46472_() != Level.f_46430_) {
            return InteractionResult.PASS;
        }
        if (!onMainIsland(level, pos, player)) {
            return InteractionResult.FAIL;
        }
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        // 终末半神已在场时驳回（不进入冷却）
        if (TerminusPresence.hasTerminus(level)) {
            player.m_5661_(new TextComponent("§c终末半神已降临，觐见之证不再回应。"), true);
            return InteractionResult.FAIL;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            // 设置冷却并对自己施加凝视
            serverPlayer.m_36335_().m_41524_(ctx.m_43722_().m_41720_(), BEDROCK_COOLDOWN_TICKS);
            PlayerGazeManager.apply(serverPlayer, BEDROCK_GAZE_TICKS);
            return InteractionResult.SUCCESS;
        }
        // Player instances that are not server players get no cooldown or gaze and return PASS.
        return InteractionResult.PASS;
    }

    // ---------- 亵渎：凝视自己 ----------

    /**
     * 亵渎：对自己施加 {@value #POLLUTION_GAZE_TICKS} tick 凝视 + {@value #POLLUTION_TRUE_DAMAGE} 点真实伤害。
     * 若因此死亡则直接结束；否则（非创造模式）消耗副手物品并以污秽之证替换一枚主手物品，然后授予进度。
     */
    private static InteractionResult pollute(Level level, Player player, ItemStack mainStack) {
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.PASS;
        }
        PlayerGazeManager.apply(serverPlayer, POLLUTION_GAZE_TICKS);
        TrueDamage.apply(serverPlayer, POLLUTION_TRUE_DAMAGE);
        // Health is read after the true damage lands; at zero or below, the player is killed under
        // a dedicated jiemie_pollution damage source, and no token or advancement is given.
        if (serverPlayer.m_21223_() <= 0.0F) {
            serverPlayer.m_5661_(new TextComponent("§4你没有资格亵渎祂。"), false);
            serverPlayer.m_6667_(new DamageSource("jiemie_pollution").m_19380_().m_19382_().m_19381_());
            return InteractionResult.SUCCESS;
        }
        // Creative-mode players keep both items and get no defiled token, but they still receive
        // the advancement below.
        if (!serverPlayer.m_150110_().f_35937_) {
            ItemStack defiled = new ItemStack(ModItems.DEFILED_TOKEN.get());
            // 消耗一个副手物品
            serverPlayer.m_21206_().m_41774_(1);
            // 主手只剩一个时直接替换为污秽之证，否则扣除一个并把污秽之证放进背包
            if (mainStack.m_41613_() <= 1) {
                // Writes into the currently selected hotbar slot, overwriting the last summon
                // token in place.
                serverPlayer.m_150109_().m_6836_(serverPlayer.m_150109_().f_35977_, defiled);
            } else {
                mainStack.m_41774_(1);
                // With more than one token held, one is removed and the defiled token goes into
                // the inventory as a separate stack.
                serverPlayer.m_150109_().m_36054_(defiled);
            }
        }
        Advancements.grant(serverPlayer, "blasphemy");
        return InteractionResult.SUCCESS;
    }

    private static InteractionResult summon(UseOnContext ctx, Player player) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        TerminusEntity boss = ModEntities.TERMINUS.get().m_20615_(level);
        if (boss == null) {
            return InteractionResult.FAIL;
        }
        // Centres the boss on the top face of the clicked block, so block (5, 60, -3) gives (5.5,
        // 61.0, -2.5), with zero yaw and pitch.
        boss.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D, 0.0F, 0.0F);
        boss.m_21530_();
        // The opening sequence is started before the entity is added to the level.
        boss.startOpening();
        JiemieXinshengMod.LOGGER.info("[jiemiexinsheng][spawn-trace] TokenRitual.summon 成功：玩家={} 维度={} pos={},{},{} UUID={}",
                player.m_7755_().getString(), level.m_46472_().m_135782_(),
                pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), boss.m_142081_());
        level.m_7967_(boss);
        // The token is used up only after the spawn call and only for players not in creative
        // mode, while a null entity above returns FAIL without using it.
        if (!player.m_150110_().f_35937_) {
            ctx.m_43722_().m_41774_(1);
        }
        if (player instanceof ServerPlayer summoner) {
            Advancements.grant(summoner, "terminus_descends");
        }
        return InteractionResult.SUCCESS;
    }

    private static boolean onMainIsland(Level level, BlockPos pos, Player player) {
        // Distance is measured from (0, 64, 0) in three dimensions, so height counts: bedrock at
        // (10, 70, 10) gives sqrt(236) ≈ 15.4 and passes, while (12, 64, 12) gives ≈ 17.0 and
        // fails.
        double dx = pos.m_123341_();
        double dy = pos.m_123342_() - 64.0D;
        double dz = pos.m_123343_();
        if (Math.sqrt(dx * dx + dy * dy + dz * dz) > ISLAND_RADIUS) {
            // Only the server side sends the warning, and the client just returns false.
            if (!level.f_46443_ && player != null) {
                player.m_5661_(new TextComponent("§c只能献祭于末地主岛的基岩之上。"), true);
            }
            return false;
        }
        return true;
    }
}
