// Stand-in for Curios top.theillusivec4.curios.common.inventory.CurioSlot: a curio slot in the player's container (mixin target).
package top.theillusivec4.curios.common.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;

public class CurioSlot extends Slot {
    // Curios also refuses binding-cursed stacks here; the stand-in has no enchantments, so the base rule stands.
    @Override
    public boolean m_8010_(Player player) {
        return super.m_8010_(player);
    }
}
