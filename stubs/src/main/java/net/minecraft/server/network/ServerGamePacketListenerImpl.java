// Stand-in for Minecraft 1.18.2 net.minecraft.server.network.ServerGamePacketListenerImpl: a player's connection; a title packet reaches the player at once.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    // The client in this process shows a title as soon as its packet arrives.
    public void m_141995_(Packet<?> packet) {
        if (packet instanceof ClientboundSetTitleTextPacket title) {
            player.received.add("[title] " + title.getText().getString());
        }
    }

    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        player.m_7678_(x, y, z, yRot, xRot);
    }
}
