// Stand-in for Curios top.theillusivec4.curios.api.SlotResult: a worn curio stack.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

public record SlotResult(ItemStack stack) {
}
