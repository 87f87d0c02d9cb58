// Stand-in for Minecraft 1.18.2 net.minecraft.world.BossEvent: a boss bar whose name and progress can be set, with its colours and styles.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    public void m_6456_(Component name) {
    }

    public void m_142711_(float progress) {
    }

    public enum BossBarColor {
        WHITE
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
