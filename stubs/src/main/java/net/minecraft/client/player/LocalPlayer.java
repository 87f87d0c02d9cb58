// Stand-in for Minecraft 1.18.2 net.minecraft.client.player.LocalPlayer: this client's player (same UUID and name as its server player).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends AbstractClientPlayer {
    private final Player serverPlayer;

    public LocalPlayer(ClientLevel level, Player serverPlayer) {
        super(level, serverPlayer.m_142081_(), serverPlayer.m_7755_().getString());
        this.serverPlayer = serverPlayer;
        follow(serverPlayer);
    }

    // Takes the position and look of the server's copy of this player, as the client does from movement packets.
    public void follow(Player serverPlayer) {
        setPos(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_());
        m_146922_(serverPlayer.getYRot());
        m_146926_(serverPlayer.m_146909_());
    }

    // The client sees the items the server gives this player (hands and slots), as the game syncs them.
    @Override
    public Inventory m_150109_() {
        return serverPlayer.m_150109_();
    }
}
