// Stand-in for Curios top.theillusivec4.curios.common.inventory.CurioSlot: a curio slot in the player's container (mixin target).
package top.theillusivec4.curios.common.inventory;

import net.minecraft.world.inventory.Slot;

public class CurioSlot extends Slot {
}
