// Stand-in for Minecraft 1.18.2 net.minecraft.network.chat.TranslatableComponent: a lang key resolved through en_us.json.
package net.minecraft.network.chat;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.SimpleJson;

public class TranslatableComponent extends BaseComponent {
    private static Map<String, String> lang;

    private final String key;
    private final Object[] args;

    public TranslatableComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        String pattern = translation(key);
        if (pattern == null) {
            return key;
        }
        if (args.length == 0) {
            return pattern;
        }
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            plain[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            // Minecraft parses only %s, %n$s and %% itself; String.format here also accepts other
            // conversions, and any that fails returns the raw pattern.
            return String.format(pattern, plain);
        } catch (RuntimeException e) {
            return pattern;
        }
    }

    // The translation of key from every assets/<ns>/lang/en_us.json on the classpath, or null.
    public static synchronized String translation(String key) {
        if (lang == null) {
            Map<String, String> loaded = new HashMap<>();
            ClasspathResourceManager assets = new ClasspathResourceManager("assets");
            for (ResourceLocation file : assets.listResources("lang", name -> name.equals("en_us.json"))) {
                try (Resource resource = assets.m_142591_(file)) {
                    if (SimpleJson.read(resource.m_6679_()) instanceof Map<?, ?> map) {
                        map.forEach((k, v) -> loaded.put(String.valueOf(k), String.valueOf(v)));
                    }
                } catch (IOException e) {
                    throw new RuntimeException("Cannot read " + file, e);
                }
            }
            lang = loaded;
        }
        return lang.get(key);
    }
}
