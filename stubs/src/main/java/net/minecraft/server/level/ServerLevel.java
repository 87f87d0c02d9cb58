// Stand-in for Minecraft 1.18.2 net.minecraft.server.level.ServerLevel: the server's level of one dimension, its tick, tracking, particles and forced chunks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final BlockPos sharedSpawnPos = new BlockPos(0, 64, 0);
    private final Set<ChunkPos> forcedChunks = new LinkedHashSet<>();
    // Particles sent to clients, counted by type (count field of each sendParticles call).
    public final Map<ParticleType<?>, Integer> sentParticles = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer m_142572_() {
        return server;
    }

    public BlockPos m_8900_() {
        return sharedSpawnPos;
    }

    public Iterable<Entity> m_8583_() {
        List<Entity> all = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.m_146910_()) {
                all.add(e);
            }
        }
        return all;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) {
            return false;
        }
        // Unlike Minecraft's range-based tracking, every living player starts seeing the new
        // entity at once, and a new player sees every other entity.
        for (Entity other : List.copyOf(entities)) {
            if (other == entity) {
                continue;
            }
            if (other instanceof ServerPlayer viewer && !viewer.m_146910_()) {
                entity.m_6452_(viewer);
            }
            if (entity instanceof ServerPlayer joined && !other.m_146910_()) {
                other.m_6452_(joined);
            }
        }
        return true;
    }

    public boolean m_8602_(int chunkX, int chunkZ, boolean forced) {
        ChunkPos pos = new ChunkPos(chunkX, chunkZ);
        // Only this set changes; Minecraft also saves it and adds or drops the chunk's ticket.
        return forced ? forcedChunks.add(pos) : forcedChunks.remove(pos);
    }

    // Sent to every player of the level; answers how many players it was sent to.
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        sentParticles.merge(options.m_6012_(), count, Integer::sum);
        int sent = 0;
        for (Entity e : entities) {
            // Unlike Minecraft, which skips players farther than 32 blocks, every living player of
            // the level counts, whatever their distance.
            if (e instanceof ServerPlayer && !e.m_146910_()) {
                sent++;
            }
        }
        return sent;
    }

    // One game tick: time, every non-player entity, then each player inside PlayerTickEvent START/END,
    // then removed entities leave the level (and their viewers).
    public void tick() {
        gameTime++;
        List<Entity> snapshot = List.copyOf(entities);
        for (Entity e : snapshot) {
            if (!(e instanceof Player) && !e.m_146910_()) {
                e.m_8119_();
            }
        }
        for (Entity e : snapshot) {
            if (e instanceof Player p && !p.m_146910_()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                p.m_8119_();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
        }
        List<Entity> removed = new ArrayList<>();
        for (Entity e : entities) {
            if (e.m_146910_()) {
                removed.add(e);
            }
        }
        entities.removeAll(removed);
        for (Entity gone : removed) {
            for (Entity other : entities) {
                if (other instanceof ServerPlayer viewer) {
                    gone.m_6457_(viewer);
                }
                if (gone instanceof ServerPlayer leaving) {
                    other.m_6457_(leaving);
                }
            }
        }
    }
}
