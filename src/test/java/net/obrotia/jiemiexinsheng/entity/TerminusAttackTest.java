package net.obrotia.jiemiexinsheng.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.obrotia.jiemiexinsheng.HostTest;
import org.junit.jupiter.api.Test;

class TerminusAttackTest extends HostTest {
    private static final float HIT = 99 * 0.09f;

    /** Bedrock floor at y 64 for x in [-3, 15]; the player toughened to 1020 HP and placed at x on it. */
    private TerminusEntity arena(double x, boolean harmless) {
        for (int bx = -3; bx <= 15; bx++) for (int bz = -2; bz <= 2; bz++) host.end.m_7731_(new BlockPos(bx, 64, bz), Blocks.f_50752_.m_49966_(), 3);
        host.player.m_21051_(Attributes.f_22276_).m_22118_(new AttributeModifier(UUID.randomUUID(), "t", 1000, AttributeModifier.Operation.ADDITION));
        host.player.m_21153_(1020);
        TerminusEntity boss = summon(true);
        if (harmless) boss.m_21051_(Attributes.f_22281_).m_22118_(new AttributeModifier(UUID.randomUUID(), "t", -99, AttributeModifier.Operation.ADDITION));
        host.player.m_6021_(x, 65, 0.5);
        host.tick(TerminusEntity.OPENING_TOTAL + 1);
        return boss;
    }

    private float lost() {
        return 1020 - host.player.m_21223_();
    }

    /** Job 8: the boss chases, breaks the wall in its way and hits with melee plus 20 mixed-damage strikes. */
    @Test
    void chaseWallAndMelee() {
        for (int y = 65; y <= 66; y++) host.end.m_7731_(new BlockPos(4, y, 0), Blocks.f_50752_.m_49966_(), 3);
        TerminusEntity boss = arena(9.5, false);
        host.tick(30);
        assertTrue(host.end.m_8055_(new BlockPos(4, 65, 0)).m_60795_());
        assertTrue(host.end.m_8055_(new BlockPos(4, 66, 0)).m_60795_());
        assertTrue(host.end.levelEvents.getOrDefault(2001, 0) >= 2);
        assertTrue(boss.m_20185_() > 5);
        assertEquals(21 * HIT, lost(), 0.05);
        config(Map.of("mixed.damageRatio", 0.01));
        host.tick(38);
        assertEquals(21 * HIT + HIT + 20 * 0.99f, lost(), 0.05);
        host.player.m_6021_(boss.m_20185_(), boss.m_20186_() + 3, boss.m_20189_());
        boss.m_20334_(0, 0, 0);
        host.tick(2);
        assertFalse(Double.isNaN(boss.m_20185_()));
    }

    /** Attack rule: the time pull fires every interval, misses by chance in P2 and is guaranteed after two misses. */
    @Test
    void timePull() {
        config(Map.of("pull.interval", 10, "pull.p1Chance", 1.0, "pull.p2Chance", 0.0, "pull.damage", 7.0));
        TerminusEntity boss = arena(14.5, true);
        host.tick(8);
        assertEquals(0, lost());
        host.tick(1);
        assertEquals(7, lost());
        assertTrue(host.player.m_20270_(boss) <= 3.5);
        run("/jiemiexinsheng phase p2_1");
        host.player.m_6021_(14.5, 65, 0.5);
        host.tick(20);
        assertEquals(7, lost());
        host.tick(10);
        assertEquals(14, lost());
    }

    /** Attack rule: thunder only from P2 on; after the configured streak of misses it is sure to strike a player for 9% of max health. */
    @Test
    void thunderStreak() {
        config(Map.of("thunder.interval", 1, "thunder.range", 1000.0, "thunder.guaranteedStreak", 3));
        arena(12.5, true);
        host.tick(5);
        assertEquals(0, lost());
        run("/jiemiexinsheng phase p2_1");
        host.tick(3);
        assertEquals(0, lost());
        host.tick(1);
        assertEquals(1020 * 0.09f, lost(), 0.05);
    }

    /** Attack rule: below -80 the boss returns to the ground under its spawn point, at most once per 200 ticks. */
    @Test
    void voidReturn() {
        TerminusEntity boss = arena(12.5, true);
        boss.m_6021_(0.5, -70, 0.5);
        host.tick(1);
        assertTrue(boss.m_20186_() < -60);
        boss.m_6021_(0.5, -100, 0.5);
        host.tick(1);
        assertEquals(65, boss.m_20186_());
        boss.m_6021_(0.5, -100, 0.5);
        host.tick(1);
        assertTrue(boss.m_20186_() < -90);
    }
}
