// Stand-in for Minecraft 1.18.2 net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket: title fade timings.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundSetTitlesAnimationPacket implements Packet<Object> {
    private final int fadeIn;
    private final int stay;
    private final int fadeOut;

    public ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    /**
     * The timings show only through this toString; Minecraft's packet has getters instead.
     */
    @Override
    public String toString() {
        return "SetTitlesAnimation[fadeIn=" + fadeIn + ", stay=" + stay + ", fadeOut=" + fadeOut + "]";
    }
}
