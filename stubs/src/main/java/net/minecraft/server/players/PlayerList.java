// Stand-in for Minecraft 1.18.2 net.minecraft.server.players.PlayerList: the online players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    // Puts the player online and into its level (player.f_19853_, a level of this server).
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        ((ServerLevel) player.f_19853_).m_7967_(player);
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) {
            if (p.m_142081_().equals(uuid)) {
                return p;
            }
        }
        return null;
    }
}
