// Stand-in for Forge 40 net.minecraftforge.fml.config.ModConfig: a mod's config file (<modid>-<type>.toml) bound to its spec.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    private static final List<ModConfig> CONFIGS = new CopyOnWriteArrayList<>();
    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        CONFIGS.add(this);
    }

    // config/ under the working directory, or the directory named by -Djiemie.configDir.
    public Path getFullPath() {
        String dir = System.getProperty("jiemie.configDir");
        return Path.of(dir != null ? dir : "config").resolve(fileName);
    }

    public void load() {
        spec.load(getFullPath());
    }

    // Host hook: read every registered config file again, so edits take effect.
    public static void reloadAll() {
        for (ModConfig config : CONFIGS) {
            config.load();
        }
    }

    public enum Type {
        COMMON
    }
}
