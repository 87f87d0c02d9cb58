package net.obrotia.jiemiexinsheng.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import net.minecraftforge.fml.config.ModConfig;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JiemieConfigTest extends HostTest {
    private static final Path FILE = Path.of(System.getProperty("jiemie.configDir"), "jiemiexinsheng-common.toml");

    private static CommentedFileConfig edit(Map<String, Object> values) {
        try (CommentedFileConfig c = CommentedFileConfig.of(FILE)) {
            c.load();
            values.forEach(c::set);
            c.save();
        }
        ModConfig.reloadAll();
        CommentedFileConfig c = CommentedFileConfig.of(FILE);
        c.load();
        return c;
    }

    @AfterEach
    void restoreDefaults() throws Exception {
        Files.delete(FILE);
        ModConfig.reloadAll();
    }

    /** Job 18: threshold and cooldown edited in the file rule the live boss's damage gate. */
    @Test
    void editsReachTheBoss() {
        TerminusEntity boss = summon(false);
        assertFalse(host.player.attack(boss));
        edit(Map.of("phase.thresholdP1", 0.5, "phase.cooldownP1", 0.0));
        assertTrue(host.player.attack(boss));
        assertTrue(host.player.attack(boss));
        assertEquals(boss.m_21233_() - 1.0f, boss.m_21223_());
        edit(Map.of("phase.cooldownP1", 0.9));
        assertFalse(host.player.attack(boss));
    }

    /** Config rule: out-of-range values fall to the nearest bound, mistyped ones to the default, and the file is corrected. */
    @Test
    void badValuesCorrected() {
        CommentedFileConfig c = edit(Map.of("phase.thresholdP1", -5.0, "pull.p1Chance", 7.0, "thunder.interval", 0,
                "judgement.countdown", "soon", "reflect.enable", "yes"));
        assertEquals(0.0, JiemieConfig.thresholdP1());
        assertEquals(1.0, JiemieConfig.pullP1Chance());
        assertEquals(1, JiemieConfig.thunderInterval());
        assertEquals(180, JiemieConfig.judgementCountdown());
        assertTrue(JiemieConfig.reflectEnable());
        assertEquals(0.0, (double) c.get("phase.thresholdP1"));
        assertEquals(180, ((Number) c.get("judgement.countdown")).intValue());
    }
}
