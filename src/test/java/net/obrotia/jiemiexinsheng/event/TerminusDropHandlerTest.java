/*
 * Kills the boss after its opening and checks what the death sets off: the End's lockdown lifts
 * and stays lifted, item drops appear in the level, and the player receives the closing chat line
 * and the terminus_slain advancement. The huge player hit comes first, and the mod's "execute
 * authorized" command is run before the boss is checked as dead.
 */
package net.obrotia.jiemiexinsheng.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.logic.TerminusLockdown;
import net.obrotia.jiemiexinsheng.registry.ModItems;
import org.junit.jupiter.api.Test;

class TerminusDropHandlerTest extends HostTest {

    /** Job 10: the boss's death lifts the lockdown (for good, past its death ticks), drops the discs and sprout, names the last hitter and grants terminus_slain. */
    @Test
    void death() {
        TerminusEntity b = summon(true);
        host.tick(TerminusEntity.OPENING_TOTAL);
        // The lock must be on before the kill, or its later release would prove nothing.
        assertTrue(TerminusLockdown.isLocked(host.end));
        b.m_6469_(new EntityDamageSource("player", host.player), 1e6f);
        run("/jiemiexinsheng execute authorized");
        assertFalse(b.m_6084_());
        assertFalse(TerminusLockdown.isLocked(host.end));
        List<Item> drops = new ArrayList<>();
        // Drops are collected from every ItemEntity in the End, read as items.
        for (Entity e : host.end.m_8583_()) if (e instanceof ItemEntity i) drops.add(i.getItem().m_41720_());
        assertTrue(drops.containsAll(List.of(ModItems.TERMINUS_OVERTURE.get(), ModItems.TERMINUS_FINALE.get(),
                ModItems.NEWBORN_SPROUT.get())));
        // Three named items are required and at most two more may appear, so the count lies from 3
        // to 5.
        assertTrue(drops.size() >= 3 && drops.size() <= 5);
        assertTrue(host.player.received.containsAll(List.of("[chat] 跨越了终末的劫灭，世界将在Dev的意志下新生。",
                "[advancement] jiemiexinsheng:terminus_slain")));
        // Twenty-one more ticks pass the death ticks, so a lock that came back once the boss was
        // gone would show here.
        host.tick(21);
        assertFalse(TerminusLockdown.isLocked(host.end));
    }
}
