// Stand-in for Enigmatic Legacy com.integral.enigmaticlegacy.handlers.SuperpositionHandler: the per-player "cursed one" flag.
package com.integral.enigmaticlegacy.handlers;

import net.minecraft.world.entity.player.Player;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class SuperpositionHandler {
    private static final Set<UUID> CURSED = new HashSet<>();

    private SuperpositionHandler() {
    }

    /**
     * Reads a UUID set; Enigmatic Legacy instead checks whether the cursed ring is equipped.
     */
    public static boolean isTheCursedOne(Player player) {
        return CURSED.contains(player.m_142081_());
    }

    public static void setTheCursedOne(Player player, boolean cursed) {
        if (cursed) {
            CURSED.add(player.m_142081_());
        } else {
            CURSED.remove(player.m_142081_());
        }
    }
}
