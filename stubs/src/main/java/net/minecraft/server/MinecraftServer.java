// Stand-in for Minecraft 1.18.2 net.minecraft.server.MinecraftServer: the integrated server (levels, players, advancements, tags, commands, tick).
package net.minecraft.server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJson;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private static final String ENTITY_TAGS = "tags/entity_types";

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands = new Commands();

    // Creates the Overworld and The End, empty (air everywhere).
    public MinecraftServer() {
        // Minecraft also creates the Nether; here getLevel gives null for it.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_));
    }

    // Becomes the current server, loads advancements and entity type tags from the classpath's data/,
    // then posts RegisterCommandsEvent with the command dispatcher.
    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        ResourceManager data = new ClasspathResourceManager("data");
        advancements.load(data);
        loadEntityTypeTags(data);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    // ServerTickEvent START, one tick of every level, ServerTickEvent END.
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerLevel level : levels.values()) {
            level.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    public Commands getCommands() {
        return commands;
    }

    private static void loadEntityTypeTags(ResourceManager data) {
        for (ResourceLocation file : data.listResources(ENTITY_TAGS, name -> name.endsWith(".json"))) {
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(),
                    path.substring(ENTITY_TAGS.length() + 1, path.length() - ".json".length()));
            try (Resource resource = data.m_142591_(file)) {
                if (SimpleJson.read(resource.m_6679_()) instanceof Map<?, ?> root && root.get("values") instanceof List<?> values) {
                    Set<ResourceLocation> members = new LinkedHashSet<>();
                    // Entries are taken as literal ids: unlike Minecraft, a #tag reference or an
                    // object with id and required is not resolved.
                    for (Object v : values) {
                        members.add(new ResourceLocation(String.valueOf(v)));
                    }
                    TagKey.bind(TagKey.m_203882_(Registry.f_122903_, id), members);
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read tag " + file, e);
            }
        }
    }
}
