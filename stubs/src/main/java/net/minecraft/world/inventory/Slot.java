// Stand-in for Minecraft 1.18.2 net.minecraft.world.inventory.Slot: a container slot's pickup rule.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public class Slot {
    public boolean m_8010_(Player player) {
        return true;
    }
}
