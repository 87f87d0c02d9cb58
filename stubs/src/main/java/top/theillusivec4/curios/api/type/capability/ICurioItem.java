// Stand-in for Curios top.theillusivec4.curios.api.type.capability.ICurioItem: item-side curio hooks.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

public interface ICurioItem {
    default boolean canEquip(SlotContext slotContext, ItemStack stack) {
        return true;
    }
}
