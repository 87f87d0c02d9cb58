/*
 * Scans every entity loaded in a server level and stops at the first living boss entity, while a client
 * level or null always yields false.
 */
package net.obrotia.jiemiexinsheng.logic;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;

/**
 * 判定某维度（仅服务端）是否存在终末半神实体。
 */
public final class TerminusPresence {
    private TerminusPresence() {
    }

    public static boolean hasTerminus(Level level) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return false;
        }
        for (Entity entity : serverLevel.m_8583_()) {
            // Only a living boss counts: a dead one lies in the level for its death ticks after the
            // lock was lifted.
            if (entity instanceof TerminusEntity && entity.m_6084_()) {
                return true;
            }
        }
        return false;
    }
}
