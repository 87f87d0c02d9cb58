/*
 * Runs the /jiemiexinsheng command as the operator player and checks its chat replies, its effect
 * on the nearest boss, its errors, and its suggestions. cmd() drains earlier messages first, so
 * each check sees only that command's replies. liveBoss() toughens the player the way
 * TerminusAttackTest's arena does, then summons the boss with the opening already over.
 */
package net.obrotia.jiemiexinsheng.command;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import java.util.List;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.logic.TerminusLockdown;
import net.obrotia.jiemiexinsheng.logic.TerminusPhase;
import org.junit.jupiter.api.Test;

class JiemieCommandTest extends HostTest {
    /**
     * The exact, whole chat line for the no-boss case; tests compare it with whole lists.
     */
    private static final String NO_BOSS = "[chat] 附近 128 格内没有存活的终末半神。";

    private List<String> cmd(String line) {
        // Earlier messages are discarded here, so the list returned at the end holds only this
        // command's output.
        host.newlyReceived();
        assertNotNull(host.run(line));
        return host.newlyReceived();
    }

    private TerminusEntity liveBoss() {
        host.player.m_21051_(Attributes.f_22276_).m_22118_(new AttributeModifier(UUID.randomUUID(), "t", 1000, AttributeModifier.Operation.ADDITION));
        host.player.m_21153_(1020);
        return summon(false);
    }

    /** Job 17: an operator's phase, info and clear act on the nearest boss and report. */
    @Test
    void operatorCommands() {
        TerminusEntity boss = liveBoss();
        // The upper-case P2_2 is accepted, and the report shows both phases in lower case.
        assertTrue(cmd("/jiemiexinsheng phase P2_2").get(0).startsWith("[chat] 终末半神阶段：p1_1 → p2_2"));
        assertEquals(TerminusPhase.P2_2, boss.getPhase());
        assertTrue(cmd("/jiemiexinsheng info").contains("[chat] 阶段：p2_2（二阶=true，转场中=false）"));
        // The lockdown holds while the boss lives; clear returns result 1, removes the boss, lifts
        // the lockdown, and leaves no item entities around its last position.
        assertTrue(TerminusLockdown.isLocked(host.end));
        assertEquals("result 1", host.run("/jiemiexinsheng clear"));
        assertTrue(bosses().isEmpty());
        assertFalse(TerminusLockdown.isLocked(host.end));
        assertTrue(host.end.m_45976_(ItemEntity.class, boss.m_142469_().m_82400_(9)).isEmpty());
    }

    /** Command rule: unknown names, no boss within 128 and non-operators each give the error and change nothing. */
    @Test
    void errors() {
        assertEquals(List.of(NO_BOSS), cmd("/jiemiexinsheng info"));
        // No boss exists yet, but an unknown phase name gets its own error, not the no-boss line.
        assertTrue(cmd("/jiemiexinsheng phase p3_1").get(0).startsWith("[chat] 未知阶段：'p3_1'。可选值：p1_1 / p1_2"));
        TerminusEntity boss = liveBoss();
        // Mode names are case-sensitive: "Die" is rejected even though "die" is a mode.
        assertTrue(cmd("/jiemiexinsheng execute Die").get(0).startsWith("[chat] 未知模式：'Die'。可选值：sethealth / die"));
        // At (100.5, 100.5) the boss is still found; at x 140.5 it is not, and the failed phase
        // command leaves it in P1_1.
        host.player.m_6021_(100.5, 65, 100.5);
        assertNotEquals(List.of(NO_BOSS), cmd("/jiemiexinsheng info"));
        host.player.m_6021_(140.5, 65, 0.5);
        assertEquals(List.of(NO_BOSS), cmd("/jiemiexinsheng phase p2_1"));
        assertEquals(TerminusPhase.P1_1, boss.getPhase());
        boss.debugRemove();
        // At permission level 0 the command does not parse at all, so the player gets the vanilla
        // unknown-command line.
        host.player.setPermissionLevel(0);
        assertEquals("[chat] Unknown or incomplete command, see below for error", cmd("/jiemiexinsheng info").get(0));
    }

    /** Command rule: each execute mode's outcome against the boss's health and death guards. */
    @Test
    void executeModes() {
        TerminusEntity boss = liveBoss();
        float full = boss.m_21223_();
        // sethealth and die both leave the boss alive at full health.
        for (String mode : new String[] {"sethealth", "die"}) {
            host.run("/jiemiexinsheng execute " + mode);
            assertEquals(full, boss.m_21223_());
            assertTrue(boss.m_6084_());
        }
        // datahealth and zerodie report a drop to 0.0 with the anchor at full health, and one tick
        // later the boss is back at that health and alive.
        for (String mode : new String[] {"datahealth", "zerodie"}) {
            assertTrue(cmd("/jiemiexinsheng execute " + mode).get(0).contains("→ 0.0，实体存活=false，锚点=" + full));
            host.tick(1);
            assertEquals(full, boss.m_21223_());
            assertTrue(boss.m_6084_());
        }
        // Only the authorized mode succeeds: result 1, health 0 and the boss in its death.
        assertEquals("result 1", host.run("/jiemiexinsheng execute authorized"));
        assertEquals(0, boss.m_21223_());
        assertTrue(boss.debugDying());
    }

    /** Command rule: phase and mode names are suggested, and only to operators. */
    @Test
    void suggestions() {
        CommandDispatcher<CommandSourceStack> d = host.server.getCommands().getDispatcher();
        CommandSourceStack op = new CommandSourceStack(host.player);
        // Suggestions are sorted alphabetically, so "judgement" comes before the p1/p2 phase
        // names.
        assertEquals(List.of("judgement", "p1_1", "p1_2", "p1_3", "p1_4", "p2_1", "p2_2", "p2_3", "p2_4"),
                d.getCompletionSuggestions(d.parse(new StringReader("jiemiexinsheng phase "), op)).join().getList());
        assertEquals(List.of("authorized", "datahealth", "die", "sethealth", "zerodie"),
                d.getCompletionSuggestions(d.parse(new StringReader("jiemiexinsheng execute "), op)).join().getList());
        assertTrue(d.getCompletionSuggestions(d.parse(new StringReader("j"), op)).join().getList().contains("jiemiexinsheng"));
        host.player.setPermissionLevel(0);
        CommandSourceStack user = new CommandSourceStack(host.player);
        // Without operator level the root command is not suggested at all.
        assertTrue(d.getCompletionSuggestions(d.parse(new StringReader("j"), user)).join().getList().isEmpty());
    }
}
