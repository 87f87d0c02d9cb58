/*
 * Checks the per-tick token effects: passive gaze for summon-token holders, the 1 HP last stand
 * while gazed, and the defiled token's malice toward nearby mobs. Zombie and Wolf are minimal
 * mobs, a plain Monster and a neutral tamable that records whom it was angered at, turned into
 * entity types for spawn. Gaze draws are steered by reseeding the player's random source just
 * before a 180-tick boundary. Seed 31676 wins the draw and seed 0 loses it, so each case reuses
 * one of the two.
 */
package net.obrotia.jiemiexinsheng.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.client.main.Main;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.logic.Advancements;
import net.obrotia.jiemiexinsheng.logic.PlayerGazeManager;
import org.junit.jupiter.api.Test;

class TokenHandlerTest extends HostTest {
    static class Zombie extends Monster {
        Zombie(EntityType<Zombie> t, Level l) { super(t, l); }
    }

    static class Wolf extends TamableAnimal implements NeutralMob {
        /**
         * Set by m_6925_ to the id it is given; stays null for a wolf never angered, which is how
         * the tests tell exempt wolves apart.
         */
        UUID angry;
        Wolf(EntityType<Wolf> t, Level l) { super(t, l); }
        public void m_6925_(UUID id) { angry = id; }
        public void m_6825_() {}
    }

    static final EntityType<Zombie> ZOMBIE = EntityType.Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6f, 1.95f).m_20712_("zombie");
    static final EntityType<Wolf> WOLF = EntityType.Builder.<Wolf>m_20704_(Wolf::new, MobCategory.CREATURE).m_20699_(0.6f, 0.85f).m_20712_("wolf");

    /**
     * Static and package-visible so AdvancementHandlerTest can spawn the same mobs; each one is
     * placed at 5, 65, 5 in the End before being added.
     */
    static <T extends Mob> T spawn(Main host, EntityType<T> type) {
        T mob = type.m_20615_(host.end);
        mob.m_7678_(5, 65, 5, 0, 0);
        mob.m_21557_(true);
        host.end.m_7967_(mob);
        return mob;
    }

    private boolean gazeAtPeriod(long seed) {
        // Ticks to the last tick before the next multiple of 180, so the seed set next decides the
        // draw on the boundary tick. Example: at tick 50 this ticks 129 to reach 179, and the
        // following single tick lands on 180.
        host.tick(179 - host.player.f_19797_ % 180);
        host.player.m_21187_().setSeed(seed);
        host.tick(1);
        return PlayerGazeManager.isGazing(host.player);
    }

    /** Job 13: summon-token holders are gazed on a 9% draw at each 180-tick period, not while a boss lives. */
    @Test
    void passiveGaze() {
        // The winning seed gives nothing while no token is held.
        assertFalse(gazeAtPeriod(31676));
        run("hold summon_token");
        // With the token held, seed 0 loses the draw.
        assertFalse(gazeAtPeriod(0));
        // The winning seed on an ordinary tick gives nothing, since only the boundary tick draws.
        host.player.m_21187_().setSeed(31676);
        host.tick(1);
        assertFalse(PlayerGazeManager.isGazing(host.player));
        assertTrue(gazeAtPeriod(31676));
        // Right after the drawing tick, 59 ticks remain; the 60 ticks that follow let the gaze run
        // out before the boss is summoned.
        assertEquals(59, PlayerGazeManager.remaining(host.player));
        host.tick(60);
        summon(true);
        run("hold summon_token");
        // A living boss blocks the draw even with the winning seed.
        assertFalse(gazeAtPeriod(31676));
    }

    /** Job 13: a gazing player keeps 1 HP against any damage but the void. */
    @Test
    void gazeLastStand() {
        // Using the summon token on the bedrock starts a gaze at once, without waiting for a draw.
        run("hold summon_token", "useon 0 64 0");
        host.player.m_6469_(DamageSource.m_19370_(spawn(host, ZOMBIE)), 50);
        // A 50-point zombie hit leaves exactly 1 HP instead of killing.
        assertEquals(1f, host.player.m_21223_());
        host.player.m_6469_(DamageSource.f_19317_, 50);
        assertTrue(host.player.m_21224_());
    }

    /** Job 13: defiled-token holders draw hostile targets and anger untamed neutrals; terminus_slain owners are exempt. */
    @Test
    void malice() {
        Zombie zombie = spawn(host, ZOMBIE);
        Wolf wolf = spawn(host, WOLF), pet = spawn(host, WOLF);
        pet.setTame(true);
        // Retargeting is tested by calling m_6710_ with null or another mob: when malice applies,
        // the target ends up as the holder regardless.
        zombie.m_6710_(null);
        assertNull(zombie.m_5448_());
        run("hold defiled_token");
        host.tick(20);
        // The zombie is aimed at the wolf but ends up on the holder, and the untamed wolf is both
        // angered and set on the holder.
        zombie.m_6710_(wolf);
        assertSame(host.player, zombie.m_5448_());
        assertEquals(host.player.m_142081_(), wolf.angry);
        assertSame(host.player, wolf.m_5448_());
        // The tamed pet is neither angered nor redirected, so its own target choice stands.
        assertNull(pet.angry);
        pet.m_6710_(wolf);
        assertSame(wolf, pet.m_5448_());
        // Once the holder owns terminus_slain, the zombie keeps the wolf as its target and a newly
        // spawned wolf stays calm.
        Advancements.grant(host.player, "terminus_slain");
        Wolf late = spawn(host, WOLF);
        host.tick(20);
        zombie.m_6710_(wolf);
        assertSame(wolf, zombie.m_5448_());
        assertNull(late.angry);
    }

    /** Rule: a new world whose game time is below the holders' cache stamp scans anew instead of reusing the old world's holders. */
    @Test
    void holderCacheNewWorld() {
        run("hold defiled_token");
        host.tick(100);
        Zombie first = spawn(host, ZOMBIE);
        first.m_6710_(null);
        assertSame(host.player, first.m_5448_());
        // The new host's world starts at a game time below the stamp cached around tick 100. A
        // zombie there left without a target shows the holder list was rebuilt, not reused from
        // the old world.
        host = Main.start();
        Zombie zombie = spawn(host, ZOMBIE);
        zombie.m_6710_(null);
        assertNull(zombie.m_5448_());
    }
}
