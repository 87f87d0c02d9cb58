// Stand-in for Minecraft 1.18.2 net.minecraft.server.level.ServerPlayer: a connected player: connection, game mode, permissions, advancements.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    private final MinecraftServer server;
    private final PlayerAdvancements advancements;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.server = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
        this.advancements = new PlayerAdvancements(this);
    }

    @Override
    public MinecraftServer m_20194_() {
        return server;
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    /**
     * Minecraft reads this from the server's operator list; here it is a plain field, 0 until set.
     */
    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        Abilities a = m_150110_();
        a.f_35937_ = gameMode == GameMode.CREATIVE;
        a.invulnerable = gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR;
        a.f_35936_ = a.invulnerable;
        a.f_35935_ = gameMode == GameMode.SPECTATOR || a.f_35935_ && a.f_35936_;
        m_6885_();
    }

    public boolean m_7500_() {
        return gameMode == GameMode.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameMode == GameMode.SPECTATOR;
    }

    @Override
    public void m_6352_(Component message, UUID sender) {
        received.add("[chat] " + message.getString());
    }

    @Override
    public void m_6021_(double x, double y, double z) {
        f_8906_.m_9774_(x, y, z, getYRot(), m_146909_());
    }

    /**
     * Minecraft's GameType also has ADVENTURE, which this enum lacks.
     */
    public enum GameMode {
        SURVIVAL, CREATIVE, SPECTATOR
    }
}
