// Stand-in for Minecraft 1.18.2 net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket: the title text to show.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/**
 * Unlike Minecraft's, this packet has no buffer read, write or handle.
 */
public class ClientboundSetTitleTextPacket implements Packet<Object> {
    private final Component text;

    public ClientboundSetTitleTextPacket(Component text) {
        this.text = text;
    }

    public Component getText() {
        return text;
    }
}
