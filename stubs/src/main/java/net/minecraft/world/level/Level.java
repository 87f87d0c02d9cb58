// Stand-in for Minecraft 1.18.2 net.minecraft.world.level.Level: a dimension's blocks (air by default), entities, game time and random.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registry.DIMENSION_REGISTRY, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.create(Registry.DIMENSION_REGISTRY, new ResourceLocation("the_end"));

    public final boolean f_46443_;
    public final Random random = new Random();
    private final ResourceKey<Level> dimension;
    protected long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    // Level events (2001 block break, 2006 dragon breath...) counted by type, as clients would receive them.
    public final Map<Integer, Integer> levelEvents = new HashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public Random m_5822_() {
        return random;
    }

    public long m_46467_() {
        return gameTime;
    }

    public int m_141937_() {
        return dimension == OVERWORLD ? -64 : 0;
    }

    private int maxBuildHeight() {
        return dimension == OVERWORLD ? 320 : 256;
    }

    /**
     * Only the height is checked here; Minecraft also rejects an x or z beyond thirty million
     * either way.
     */
    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() < maxBuildHeight();
    }

    /**
     * Unset positions read as air here, out-of-range ones included, where Minecraft answers void
     * air outside the build height.
     */
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    /**
     * The flags are ignored here: no neighbour updates, client sync or lighting, which Minecraft
     * applies per flag.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46749_(pos)) {
            return false;
        }
        BlockState old = state.m_60795_() ? blocks.remove(pos) : blocks.put(pos.m_7949_(), state);
        return (old != null ? old : Blocks.f_50016_.m_49966_()) != state;
    }

    // Free of blocks that stop movement (no fluids or collidable entities exist in this host).
    public boolean m_45756_(Entity entity, AABB box) {
        // Each touched cell counts as a full cube if its material blocks motion, unlike
        // Minecraft's shape test; x from 0.5 to 1.5 checks cells 0 and 1.
        int x0 = (int) Math.floor(box.minX);
        int y0 = (int) Math.floor(box.minY);
        int z0 = (int) Math.floor(box.minZ);
        int x1 = (int) Math.ceil(box.maxX);
        int y1 = (int) Math.ceil(box.maxY);
        int z1 = (int) Math.ceil(box.maxZ);
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                for (int z = z0; z < z1; z++) {
                    BlockState state = m_8055_(new BlockPos(x, y, z));
                    if (!state.m_60795_() && state.m_60767_().m_76334_()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p && !p.m_146910_()) {
                players.add(p);
            }
        }
        return players;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) {
            if (type.isInstance(e) && !e.m_146910_() && e.m_142469_().intersects(box)) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) {
            if (p.m_142081_().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    // Posts EntityJoinWorldEvent; a cancelled join or a UUID already present leaves the entity out.
    public boolean m_7967_(Entity entity) {
        for (Entity e : entities) {
            if (e.m_142081_().equals(entity.m_142081_()) && !e.m_146910_()) {
                return false;
            }
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    // Entity events reach clients, which see the same entity object here.
    public void m_7605_(Entity entity, byte event) {
        entity.m_7822_(event);
    }

    public void m_46796_(int type, BlockPos pos, int data) {
        levelEvents.merge(type, 1, Integer::sum);
    }
}
