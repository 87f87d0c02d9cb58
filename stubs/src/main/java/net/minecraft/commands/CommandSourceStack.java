// Stand-in for Minecraft 1.18.2 net.minecraft.commands.CommandSourceStack: who runs a command (entity, level, position, permission) and where its feedback goes.
package net.minecraft.commands;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;

public class CommandSourceStack {
    private static final UUID NIL_UUID = new UUID(0L, 0L);

    private final Entity entity;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player) {
        this.entity = player;
        this.position = player.m_20182_();
        this.level = (ServerLevel) player.f_19853_;
        this.permissionLevel = player.getPermissionLevel();
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_81354_(Component message, boolean broadcastToOps) {
        send(message);
        if (broadcastToOps) {
            MinecraftServer server = level.m_142572_();
            Component notice = new TextComponent("[" + entity.m_7755_().getString() + ": " + message.getString() + "]")
                    .m_130940_(ChatFormatting.GRAY).m_130940_(ChatFormatting.ITALIC);
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                // Any player above permission level 0 gets a plain-text notice, with no gamerule
                // check; Minecraft sends a translated one to operators only while command feedback
                // is on, and also logs it to the server.
                if (player != entity && player.getPermissionLevel() > 0) {
                    player.m_6352_(notice, NIL_UUID);
                }
            }
        }
    }

    public void m_81352_(Component message) {
        send(new TextComponent(message.getString()).m_130940_(ChatFormatting.RED));
    }

    private void send(Component message) {
        entity.m_6352_(message, NIL_UUID);
    }

    public Vec3 m_81371_() {
        return position;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public Entity m_81373_() {
        return entity;
    }
}
