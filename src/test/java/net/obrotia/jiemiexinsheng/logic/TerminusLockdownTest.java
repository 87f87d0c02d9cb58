/*
 * Checks the End's spawn lockdown while a boss is present: summon(false) locks the End, and adding
 * entities to the level then fails for plain mobs and succeeds for named mobs, owned tamables and
 * items. After a manual unlock one plain mob gets in. A single tick with the boss still there
 * locks the End again and refuses the next one.
 */
package net.obrotia.jiemiexinsheng.logic;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import org.junit.jupiter.api.Test;

class TerminusLockdownTest extends HostTest {
    /**
     * A raw type whose factory returns null; the test builds its mobs directly as anonymous
     * subclasses and uses this only as their type.
     */
    static final EntityType T = EntityType.Builder.m_20704_((t, l) -> null, MobCategory.MONSTER).m_20712_("zombie");

    /** Job 5: the locked End refuses plain and stray mobs, lets in the exempt, and a lost lock returns while the boss is present. */
    @Test
    void exemptionsAndRestore() {
        TerminusEntity b = summon(false);
        assertTrue(TerminusLockdown.isLocked(host.end));
        Monster named = new Monster(T, host.end) {};
        named.setCustomName(new TextComponent("Pet"));
        TamableAnimal owned = new TamableAnimal(T, host.end) {};
        owned.setOwnerUUID(host.player.m_142081_());
        // Unnamed, unowned mobs of both kinds are refused while locked.
        assertFalse(host.end.m_7967_(new Monster(T, host.end) {}));
        assertFalse(host.end.m_7967_(new TamableAnimal(T, host.end) {}));
        // A custom name and an owner UUID each make a mob exempt, and an empty item entity is
        // admitted too.
        assertTrue(host.end.m_7967_(named));
        assertTrue(host.end.m_7967_(owned));
        assertTrue(host.end.m_7967_(new ItemEntity(host.end, 0, 70, 0, ItemStack.f_41583_)));
        assertTrue(TerminusLockdown.isExempt(b) && TerminusLockdown.isExempt(host.player));
        TerminusLockdown.unlock(host.end);
        assertTrue(host.end.m_7967_(new Monster(T, host.end) {}));
        // One tick with the boss still present puts the lock back.
        host.tick(1);
        assertTrue(TerminusLockdown.isLocked(host.end));
        assertFalse(host.end.m_7967_(new Monster(T, host.end) {}));
    }
}
