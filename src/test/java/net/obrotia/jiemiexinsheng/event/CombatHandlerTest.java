package net.obrotia.jiemiexinsheng.event;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraftforge.fml.config.ModConfig;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CombatHandlerTest extends HostTest {
    static final Path CFG = Path.of(System.getProperty("jiemie.configDir"), "jiemiexinsheng-common.toml");
    String orig;
    TerminusEntity b;

    @AfterEach
    void restore() throws Exception {
        if (orig != null) Files.writeString(CFG, orig);
        ModConfig.reloadAll();
    }

    boolean hit(String type, float x) {
        return b.m_6469_(new EntityDamageSource(type, host.player), x);
    }

    void open() {
        b = summon(true);
        host.tick(TerminusEntity.OPENING_TOTAL);
    }

    /** Job 6: a hit is raised or cut to the threshold (after armour) and clamped so the boss keeps 1 HP. */
    @Test
    void rewriteAndClamp() throws Exception {
        orig = Files.readString(CFG);
        Files.writeString(CFG, orig.replaceFirst("thresholdP1 = .*", "thresholdP1 = 600.0")
                .replaceFirst("cooldownP1 = .*", "cooldownP1 = 0.0"));
        ModConfig.reloadAll();
        open();
        run("curio beyond_path beyond_path");
        float h = b.m_21223_();
        assertTrue(hit("player", 601));
        assertEquals(h - 600, b.m_21223_());
        assertTrue(hit("player", 1e6f));
        assertEquals(1, b.m_21223_());
    }

    /** Job 6: hits below the threshold, within the cooldown or decayed per player and damage type are ignored until the cycle resets. */
    @Test
    void ignoredHits() {
        open();
        float h = b.m_21223_();
        assertFalse(hit("player", 98));
        assertTrue(hit("player", 99));
        assertFalse(hit("player", 1000));
        host.tick(18);
        assertFalse(hit("player", 99));
        assertTrue(hit("arrow", 99));
        host.tick(162);
        assertTrue(hit("player", 99));
        assertEquals(h - 297, b.m_21223_());
    }
}
