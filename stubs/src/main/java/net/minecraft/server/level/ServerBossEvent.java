// Stand-in for Minecraft 1.18.2 net.minecraft.server.level.ServerBossEvent: a boss bar that players are added to and removed from.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
    }

    public void m_6539_(ServerPlayer player) {
    }

    public void m_6543_(ServerPlayer player) {
    }

    public void m_7706_() {
    }
}
