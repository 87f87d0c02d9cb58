package net.obrotia.jiemiexinsheng;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.config.ModConfig;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.logic.TerminusLockdown;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Each test gets the stand-in host as its start builds it: the mod loaded, The End, one operator "Dev". */
public abstract class HostTest {
    protected static final Path CONFIG = Path.of(System.getProperty("jiemie.configDir"), "jiemiexinsheng-common.toml");
    protected Main host;
    private boolean configEdited;

    @BeforeEach
    void startHost() {
        host = Main.start();
        // The summon-token holder's 9% passive gaze draws from the player's random: seed 0 draws none for ten periods.
        host.player.m_21187_().setSeed(0);
    }

    @AfterEach
    void clearBosses() throws Exception {
        for (TerminusEntity boss : bosses()) boss.debugRemove();
        TerminusLockdown.unlock(host.end);
        if (configEdited) {
            Files.delete(CONFIG);
            ModConfig.reloadAll();
        }
    }

    /** Edits the COMMON config file (keys as "section.name") and reloads it; the defaults come back after the test. */
    protected void config(Map<String, Object> values) {
        try (CommentedFileConfig c = CommentedFileConfig.of(CONFIG)) {
            c.load();
            values.forEach(c::set);
            c.save();
        }
        configEdited = true;
        ModConfig.reloadAll();
    }

    /** Runs console lines as the player would type them. */
    protected void run(String... lines) {
        for (String line : lines) host.run(line);
    }

    protected List<TerminusEntity> bosses() {
        List<TerminusEntity> out = new java.util.ArrayList<>();
        for (Entity e : host.end.m_8583_()) if (e instanceof TerminusEntity t && !t.m_146910_()) out.add(t);
        return out;
    }

    /** Summons the boss by the ritual (defiled token on the island bedrock); with opening=false its opening is let pass. */
    protected TerminusEntity summon(boolean opening) {
        run("hold defiled_token", "useon 0 64 0");
        TerminusEntity boss = bosses().get(0);
        if (!opening) host.tick(TerminusEntity.OPENING_TOTAL + 1);
        return boss;
    }
}
