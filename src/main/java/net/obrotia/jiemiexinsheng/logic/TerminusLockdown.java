/*
 * Keeps an in-memory set of dimension keys under lockdown, which lock and unlock change and
 * isLocked reads. The set is static and is not saved anywhere in this code, so syncFromPresence
 * puts a lock back whenever TerminusPresence still finds the boss in that dimension. isExempt
 * decides on its own which entities the lockdown leaves alone.
 */
package net.obrotia.jiemiexinsheng.logic;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.obrotia.jiemiexinsheng.JiemieXinshengMod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;

/**
 * 按维度记录的封锁状态。
 * 豁免对象见 {@link #isExempt(Entity)}。
 */
public final class TerminusLockdown {
    /**
     * A concurrent key set, so lock, unlock and lookups need no outer synchronization, and locking
     * the same dimension twice is harmless.
     */
    private static final Set<ResourceKey<Level>> LOCKED = ConcurrentHashMap.newKeySet();

    private TerminusLockdown() {
    }

    public static void lock(ServerLevel level) {
        if (level != null) {
            LOCKED.add(level.m_46472_());
        }
    }

    public static void unlock(ServerLevel level) {
        if (level != null) {
            LOCKED.remove(level.m_46472_());
        }
    }

    public static boolean isLocked(Level level) {
        return level != null && LOCKED.contains(level.m_46472_());
    }

    /**
     * 回填：若该维度实际已有终末半神在场，但锁状态已丢失，则再次补锁。
     */
    public static void syncFromPresence(ServerLevel level) {
        if (level == null || level.m_5776_()) {
            return;
        }
        // The cheap set lookup runs before the full entity scan in hasTerminus.
        if (isLocked(level)) {
            return;
        }
        if (!TerminusPresence.hasTerminus(level)) {
            return;
        }
        LOCKED.add(level.m_46472_());
        JiemieXinshengMod.LOGGER.info("[jiemiexinsheng] 检测到维度 {} 内仍有终末半神但封锁已丢失，已补锁",
                level.m_46472_().m_135782_());
    }

    /**
     * 该实体是否豁免于封锁（终末半神、玩家、非 Mob 实体、有主人的实体、有自定义名称的实体）。
     */
    public static boolean isExempt(Entity entity) {
        if (entity == null) {
            return false;
        }
        if (entity instanceof TerminusEntity) {
            return true;
        }
        if (entity instanceof Player) {
            return true;
        }
        if (!(entity instanceof Mob)) {
            return true;
        }
        // An ownable mob that has no owner is not exempt here and falls through to the custom-name
        // check.
        if (entity instanceof OwnableEntity own && own.m_142504_() != null) {
            return true;
        }
        return entity.m_8077_();
    }
}
