/*
 * Enforces boss restrictions through three server events. At the end of each player tick, a
 * ServerPlayer that passes neither the m_7500_ nor the m_5833_ check and is near a living
 * TerminusEntity has two ability flags cleared. Heal events are zeroed for a boss in JUDGEMENT and
 * for players near such a boss. Commands from player sources are cancelled while a living
 * TerminusEntity exists in any server level, unless the first parsed node is the jiemiexinsheng
 * command. The proximity searches inflate the entity's m_142469_ box by RADIUS, so the area is a
 * box and not a sphere.
 */
package net.obrotia.jiemiexinsheng.event;

import com.mojang.brigadier.context.ParsedCommandNode;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.logic.Advancements;
import net.obrotia.jiemiexinsheng.logic.TerminusPhase;

/**
 * 玩家行动/状态限制。
 *
 * <ol>
 *   <li>Boss {@link #RADIUS} 格内的非创造 / 非旁观玩家无法飞行（关掉飞行能力）。</li>
 *   <li>审判对决：Boss 自身以及其 {@link #RADIUS} 格内玩家的恢复量一律清零。</li>
 *   <li>服务器任一维度有活着的 Boss 时，玩家发出的指令一律拒绝（OP 也不行）。例外：本模组指令。</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng")
public class PlayerRestrictionHandler {

    /** Boss 的影响半径。 */
    public static final double RADIUS = 99.0D;

    /**
     * Sent as a plain TextComponent, so the text is shown exactly as written here, not through a
     * translation key.
     */
    public static final String MSG_BLOCKED = "终末半神已经降临，你无权调用终末的力量。";

    /** 找附近任意一只存活 Boss（不分阶段）。 */
    private static TerminusEntity findAnyBoss(LivingEntity ref) {
        // A null entity or null level yields null, which both callers treat as no boss nearby.
        if (ref == null || ref.f_19853_ == null) return null;
        List<TerminusEntity> list = ref.f_19853_.m_45976_(TerminusEntity.class,
                ref.m_142469_().m_82400_(RADIUS));
        // Returns the first list entry that passes m_6084_, whatever its phase.
        for (TerminusEntity t : list) if (t.m_6084_()) return t;
        return null;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        if (sp.m_7500_() || sp.m_5833_()) return;
        if (findAnyBoss(sp) == null) return;

        // The flag records whether anything was actually cleared, so m_6885_ runs only on ticks
        // that changed a flag and not on every tick near the boss.
        boolean changed = false;
        if (sp.m_150110_().f_35935_) {
            sp.m_150110_().f_35935_ = false;
            changed = true;
        }
        if (sp.m_150110_().f_35936_) {
            sp.m_150110_().f_35936_ = false;
            changed = true;
        }
        if (changed) sp.m_6885_();
    }

    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        LivingEntity e = event.getEntityLiving();
        // The boss branch always returns, so the player rule below never applies to a
        // TerminusEntity.
        if (e instanceof TerminusEntity t) {
            // Boss 自身：审判阶段不许恢复
            if (t.getPhase() == TerminusPhase.JUDGEMENT) {
                event.setAmount(0F);
            }
            return;
        }
        // Living entities that are neither the boss nor players keep their healing.
        if (e instanceof Player && findJudgementBoss(e) != null) {
            // 玩家：仅在审判阶段的 Boss 附近禁止恢复
            event.setAmount(0F);
        }
    }

    /**
     * 服务器任一维度有活着的 Boss 时，玩家发出的指令一律拒绝（含 OP）。
     * 例外：本模组指令。
     *
     * <p>发送者取自解析结果中指令源的实体；非玩家发送者（控制台 / 命令方块）放行。</p>
     */
    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        // The mod's own command is checked first, so it still runs while a boss is alive.
        if (isOwnCommand(event)) return;

        Entity srcEntity = event.getParseResults().getContext().getSource().m_81373_();
        // Sources with no entity, or with a non-player entity, pass through.
        if (!(srcEntity instanceof Player sender)) return;
        // Every level's entity list is scanned on each player command, so the cost grows with the
        // total entity count.
        if (!hasBossAnywhere(sender)) return;

        // A Player that is not a ServerPlayer still has the command cancelled, only without the
        // message and the advancement.
        if (sender instanceof ServerPlayer sp) {
            sp.m_6352_(new TextComponent(MSG_BLOCKED), sp.m_142081_());
            Advancements.grant(sp, "power_not_yours");
        }
        event.setCanceled(true);
    }

    private static boolean isOwnCommand(CommandEvent event) {
        // Any throwable raised while reading the parse results counts as a foreign command, so the
        // block still applies.
        try {
            List<ParsedCommandNode<CommandSourceStack>> nodes = event.getParseResults().getContext().getNodes();
            // An empty node list also counts as a foreign command.
            if (nodes.isEmpty()) return false;
            return "jiemiexinsheng".equals(nodes.get(0).getNode().getName());
        } catch (Throwable t) {
            return false;
        }
    }

    /** 检查服务器任一维度是否有活着的 Boss。 */
    private static boolean hasBossAnywhere(Entity ref) {
        // Only a ServerLevel supplies the MinecraftServer whose levels are iterated; any other
        // level answers false.
        if (!(ref.f_19853_ instanceof ServerLevel sl)) return false;
        MinecraftServer server = sl.m_142572_();
        if (server == null) return false;
        for (ServerLevel lvl : server.m_129785_()) {
            for (Entity e : lvl.m_8583_()) {
                if (e instanceof TerminusEntity t && t.m_6084_()) return true;
            }
        }
        return false;
    }

    /** 审判对决专用查询：附近有活着且处于审判阶段的 Boss 才算"不许恢复"。 */
    private static TerminusEntity findJudgementBoss(LivingEntity ref) {
        // Same cube search as findAnyBoss, but a boss counts only while it is in JUDGEMENT.
        if (ref == null || ref.f_19853_ == null) return null;
        List<TerminusEntity> list = ref.f_19853_.m_45976_(TerminusEntity.class,
                ref.m_142469_().m_82400_(RADIUS));
        for (TerminusEntity t : list) {
            if (t.m_6084_() && t.getPhase() == TerminusPhase.JUDGEMENT) {
                return t;
            }
        }
        return null;
    }

    /** 公开查询：ref 附近是否有处于审判阶段的 Boss，与 {@link #onLivingHeal} 的判定一致。 */
    public static boolean isJudgementNoHeal(LivingEntity ref) {
        // Uses the same search and phase test as onLivingHeal, so both give the same answer for
        // the same entity.
        return findJudgementBoss(ref) != null;
    }
}
