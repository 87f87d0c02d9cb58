// Stand-in for Forge 40 net.minecraftforge.fml.ModLoadingContext: the mod being loaded and its config registration.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeNamespace = "minecraft";

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    void setActiveNamespace(String modId) {
        activeNamespace = modId;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // The file is read at once here; Forge records the config and loads it later.
        new ModConfig(type, spec, activeNamespace).load();
    }
}
