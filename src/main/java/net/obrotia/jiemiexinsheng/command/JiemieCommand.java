/*
 * Registers a debug command tree that finds the nearest living TerminusEntity around the command
 * source and lets an operator force its phase, remove it, print its state, or run one of five kill
 * attempts against it. Every subcommand calls findBoss first. Each one returns 0 with an error
 * message when no living boss is within SEARCH_RADIUS, and returns OK on success. Arguments are
 * checked against fixed word lists, and the tab-completion providers and error messages share
 * those lists. Numbers are printed with one decimal through fmt.
 */
package net.obrotia.jiemiexinsheng.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.logic.TerminusPhase;

/**
 * /jiemiexinsheng 调试指令组（需要 OP 2 级）。
 *
 * <p>所有阶段、模式关键词均为英文小写字符串，
 * 通过 {@link StringArgumentType#word()} 解析。</p>
 *
 * <pre>
 * /jiemiexinsheng phase &lt;p1_1|p1_2|p1_3|p1_4|p2_1|p2_2|p2_3|p2_4|judgement&gt;
 * /jiemiexinsheng clear
 * /jiemiexinsheng info
 * /jiemiexinsheng execute &lt;sethealth|die|datahealth|zerodie|authorized&gt;
 * </pre>
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class JiemieCommand {

    /**
     * Half-width of the search box. The box is a cube, so it is 256 blocks wide in total. The
     * not-found messages cast it to int and print 128.
     */
    private static final double SEARCH_RADIUS = 128.0D;
    /**
     * Brigadier reads the returned int as the command result, so 1 marks success and every failure
     * path returns 0.
     */
    private static final int OK = 1;

    /**
     * Only the suggestions and the error text use this array. parsePhase matches against
     * TerminusPhase.values() instead, so whether a name is accepted depends on the enum, not on
     * this list.
     */
    private static final String[] PHASE_NAMES = {
            "p1_1", "p1_2", "p1_3", "p1_4", "p2_1", "p2_2", "p2_3", "p2_4", "judgement"
    };
    /**
     * These strings must match the case labels in runExecute exactly, because the switch there
     * compares them case-sensitively.
     */
    private static final String[] EXECUTE_MODES = {
            "sethealth", "die", "datahealth", "zerodie", "authorized"
    };

    /** phase 参数的 Tab 补全 */
    private static final SuggestionProvider<CommandSourceStack> PHASE_SUGGESTIONS = (ctx, builder) -> {
        for (String name : PHASE_NAMES) {
            builder.suggest(name);
        }
        return builder.buildFuture();
    };

    /** execute 参数的 Tab 补全 */
    private static final SuggestionProvider<CommandSourceStack> MODE_SUGGESTIONS = (ctx, builder) -> {
        for (String mode : EXECUTE_MODES) {
            builder.suggest(mode);
        }
        return builder.buildFuture();
    };

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The requires predicate sits on the root, so every child node below it inherits the same
        // gate.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.<CommandSourceStack>m_82127_("jiemiexinsheng")
                .requires(src -> src.m_6761_(2));

        // phase <name>：切换阶段
        root.then(Commands.m_82127_("phase")
                .then(Commands.m_82129_("name", StringArgumentType.word())
                        .suggests(PHASE_SUGGESTIONS)
                        .executes(ctx -> runPhase(ctx.getSource(), StringArgumentType.getString(ctx, "name")))));

        // clear：直接移除终末半神，不触发掉落 / 成就 / 播报
        root.then(Commands.m_82127_("clear")
                .executes(ctx -> runClear(ctx.getSource())));

        // info：状态总览到聊天栏
        root.then(Commands.m_82127_("info")
                .executes(ctx -> runInfo(ctx.getSource())));

        // execute <mode>：五种处决验证模式
        root.then(Commands.m_82127_("execute")
                .then(Commands.m_82129_("mode", StringArgumentType.word())
                        .suggests(MODE_SUGGESTIONS)
                        .executes(ctx -> runExecute(ctx.getSource(), StringArgumentType.getString(ctx, "mode")))));

        // Every child is attached before register is called, because register builds the node tree
        // from the builder at that moment.
        event.getDispatcher().register(root);
    }

    // ==================================================================
    //  /jiemiexinsheng phase <阶段>
    // ==================================================================

    private static int runPhase(CommandSourceStack source, String rawName) {
        // The name is checked before the boss search, so a typo lists the valid choices even when
        // no boss is nearby.
        TerminusPhase target = parsePhase(rawName);
        if (target == null) {
            source.m_81352_(new TextComponent("未知阶段：'" + rawName + "'。可选值：" + String.join(" / ", PHASE_NAMES)));
            return 0;
        }
        TerminusEntity boss = findBoss(source);
        if (boss == null) {
            source.m_81352_(new TextComponent("附近 " + (int) SEARCH_RADIUS + " 格内没有存活的终末半神。"));
            return 0;
        }

        // The old phase is captured before setPhase so the message can show the change, for
        // example p1_2 → p2_1.
        TerminusPhase before = boss.getPhase();
        boss.setPhase(target);

        // State-changing results pass true here, while the read-only info lines pass false.
        source.m_81354_(new TextComponent(
                "终末半神阶段：" + before.name().toLowerCase() + " → " + target.name().toLowerCase()
                        + "（血量 " + fmt(boss.m_21223_()) + " / " + fmt(boss.m_21233_())
                        + "，审判态 " + boss.debugJudgementState() + "）"), true);
        return OK;
    }

    // ==================================================================
    //  /jiemiexinsheng clear
    // ==================================================================

    private static int runClear(CommandSourceStack source) {
        TerminusEntity boss = findBoss(source);
        if (boss == null) {
            source.m_81352_(new TextComponent("附近 " + (int) SEARCH_RADIUS + " 格内没有存活的终末半神。"));
            return 0;
        }
        boss.debugRemove();
        source.m_81354_(new TextComponent("已清除终末半神（不触发掉落 / 成就 / 播报，维度刷怪已解锁）。"), true);
        return OK;
    }

    // ==================================================================
    //  /jiemiexinsheng info
    // ==================================================================

    private static int runInfo(CommandSourceStack source) {
        TerminusEntity boss = findBoss(source);
        if (boss == null) {
            source.m_81352_(new TextComponent("附近 " + (int) SEARCH_RADIUS + " 格内没有存活的终末半神。"));
            return 0;
        }
        // Each status line goes out with false because info only reads state and never changes it.
        source.m_81354_(new TextComponent("===== 终末半神状态 ====="), false);
        source.m_81354_(new TextComponent("阶段：" + boss.getPhase().name().toLowerCase()
                + "（二阶=" + boss.isSecondPhase() + "，转场中=" + boss.debugInTransition() + "）"), false);
        source.m_81354_(new TextComponent("血量：" + fmt(boss.m_21223_()) + " / " + fmt(boss.m_21233_())
                + "，锚点：" + fmt(boss.debugHealthAnchor())), false);
        source.m_81354_(new TextComponent("审判态：" + boss.debugJudgementState()
                + "，反伤已解锁=" + boss.debugReflectUnlocked() + "，dying=" + boss.debugDying()), false);
        source.m_81354_(new TextComponent("授权窗口：血量写入=" + boss.debugHealthWriteAuthorized()
                + "，死亡=" + boss.debugDeathAuthorized()
                + "，放行致命伤害=" + boss.isFatalDamageAllowed()), false);
        // The domain anchor may be null, and in that case "无" is printed in place of coordinates.
        Vec3 domainAnchor = boss.getDomainAnchor();
        source.m_81354_(new TextComponent("领域结界：半径=" + fmt(boss.getDomainRadius())
                + " / 锚点=" + (domainAnchor == null
                ? "无"
                : fmt(domainAnchor.f_82479_) + ", " + fmt(domainAnchor.f_82480_) + ", " + fmt(domainAnchor.f_82481_))), false);
        return OK;
    }

    // ==================================================================
    //  /jiemiexinsheng execute <模式>
    // ==================================================================

    private static int runExecute(CommandSourceStack source, String mode) {
        TerminusEntity boss = findBoss(source);
        if (boss == null) {
            source.m_81352_(new TextComponent("附近 " + (int) SEARCH_RADIUS + " 格内没有存活的终末半神。"));
            return 0;
        }

        // When the source yields no entity, the boss itself becomes the damage cause, so
        // EntityDamageSource always gets a non-null entity.
        Entity cause = source.m_81373_() != null ? source.m_81373_() : boss;
        // This value is read before the mode runs so that report can show the before → after
        // change.
        float before = boss.m_21223_();

        // The switch matches strings case-sensitively, so "Die" falls through to default while the
        // phase names accept any casing.
        switch (mode) {
            case "sethealth" -> {
                // 【模式 1】绕过伤害：直接把血量拉到 0，然后看被谁拦下
                boss.m_21153_(0.0F);
                report(source, "sethealth", before, boss,
                        "应当被血量守卫拦下");
            }
            case "die" -> {
                // 【模式 2】绕过血量：直接调用死亡，看被死亡闸门拦下
                boss.m_6667_(new EntityDamageSource("jiemie_debug", cause));
                report(source, "die", before, boss,
                        "应当被死亡闸门拦下");
            }
            case "datahealth" -> {
                // 【模式 3】绕过服务端守卫：把原始 HEALTH 数据通道写成 0
                boss.debugWriteRawHealth(0.0F);
                report(source, "datahealth", before, boss,
                        "下一 tick 应被对账回滚到锚点");
            }
            case "zerodie" -> {
                // 【模式 4】组合：原始血量写 0，再直接调用死亡
                boss.debugWriteRawHealth(0.0F);
                boss.m_6667_(new EntityDamageSource("jiemie_debug", cause));
                report(source, "zerodie", before, boss,
                        "应当被死亡闸门拦下（即使血量已为 0）");
            }
            case "authorized" -> {
                // 【模式 5】放行致命伤害后造成最大伤害，期望实体真正死亡
                boss.setFatalDamageAllowed(true);
                boss.m_6469_(DamageSource.f_19317_, Float.MAX_VALUE);
                source.m_81354_(new TextComponent("[execute authorized] 血量为 " + fmt(boss.m_21223_())
                        + "，实体存活=" + boss.m_6084_() + "（期望：血量 0 且实体死亡）"), true);
                // This mode returns early because it prints its own line, which shows liveness
                // rather than the anchor that report would add.
                return OK;
            }
            default -> {
                source.m_81352_(new TextComponent("未知模式：'" + mode + "'。可选值：" + String.join(" / ", EXECUTE_MODES)));
                return 0;
            }
        }
        return OK;
    }

    // ---------- 工具方法 ----------

    private static void report(CommandSourceStack source, String mode, float before,
                               TerminusEntity boss, String expectation) {
        // Health is read again after the mode has run. The anchor is printed beside it, so a
        // datahealth run might show 500.0 → 0.0 with the anchor still at 500.0, the value the next
        // tick is expected to restore.
        source.m_81354_(new TextComponent("[execute " + mode + "] 血量 " + fmt(before) + " → "
                + fmt(boss.m_21223_()) + "，实体存活=" + boss.m_6084_()
                + "，锚点=" + fmt(boss.debugHealthAnchor())
                + "（" + expectation + "）"), true);
    }

    /** 忽略大小写匹配阶段名，匹配失败返回 null。 */
    private static TerminusPhase parsePhase(String rawName) {
        // Brigadier's word() argument never yields null, but the guard keeps direct callers from
        // hitting a NullPointerException inside equalsIgnoreCase.
        if (rawName == null) {
            return null;
        }
        for (TerminusPhase p : TerminusPhase.values()) {
            // The match ignores case, so "P1_1", "p1_1" and any other casing all map to the same
            // constant. Names that match no constant fall through to null.
            if (p.name().equalsIgnoreCase(rawName)) {
                return p;
            }
        }
        return null;
    }

    /** 在执行者周围 {@link #SEARCH_RADIUS} 格内寻找最近的存活终末半神；找不到返回 null。 */
    private static TerminusEntity findBoss(CommandSourceStack source) {
        Vec3 pos = source.m_81371_();
        // A zero-size box at the source position is grown by the radius on every side, giving a
        // cube from pos-128 to pos+128 on each axis.
        AABB box = new AABB(pos, pos).m_82400_(SEARCH_RADIUS);
        List<TerminusEntity> list = source.m_81372_().m_45976_(TerminusEntity.class, box);

        TerminusEntity best = null;
        // The search starts at MAX_VALUE so the first living candidate always replaces it.
        double bestDist = Double.MAX_VALUE;
        for (TerminusEntity t : list) {
            // Entities that fail the liveness check are skipped, so a dying boss is never
            // returned.
            if (!t.m_6084_()) {
                continue;
            }
            double d = t.m_20238_(pos);
            // The comparison is strictly less-than, so when two bosses are equally close, the one
            // earlier in the list wins.
            if (d < bestDist) {
                bestDist = d;
                best = t;
            }
        }
        return best;
    }

    private static String fmt(float v) {
        // Locale.ROOT keeps '.' as the decimal separator on any server locale. "%.1f" rounds
        // half-up, so 12.25 prints as "12.3".
        return String.format(Locale.ROOT, "%.1f", v);
    }

    /**
     * The double overload formats the same way and covers the radius and the anchor coordinates.
     */
    private static String fmt(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }
}
