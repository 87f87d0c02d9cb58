// Stand-in for Minecraft 1.18.2 net.minecraft.server.ServerAdvancementManager: advancements read from data/<ns>/advancements/*.json.
package net.minecraft.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJson;

public class ServerAdvancementManager {
    private static final String DIR = "advancements";

    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }

    // Reads every advancement file: id from its path, criterion names as written.
    public void load(ResourceManager data) {
        advancements.clear();
        for (ResourceLocation file : data.listResources(DIR, name -> name.endsWith(".json"))) {
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(),
                    path.substring(DIR.length() + 1, path.length() - ".json".length()));
            Object json;
            try (Resource resource = data.m_142591_(file)) {
                json = SimpleJson.read(resource.m_6679_());
            } catch (IOException | RuntimeException e) {
                // Minecraft logs a file that fails to parse and skips it; here the whole load
                // stops with this exception.
                throw new IllegalStateException("Cannot read advancement " + file, e);
            }
            if (!(json instanceof Map<?, ?> root) || !(root.get("criteria") instanceof Map<?, ?> criteria)) {
                throw new IllegalStateException("Advancement " + id + " has no criteria");
            }
            // Parent, display, rewards and requirements are ignored; only the criterion names are
            // kept.
            List<String> names = new ArrayList<>();
            criteria.keySet().forEach(k -> names.add(String.valueOf(k)));
            advancements.put(id, new Advancement(id, names));
        }
    }
}
