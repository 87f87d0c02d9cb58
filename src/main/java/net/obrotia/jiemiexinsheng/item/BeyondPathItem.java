/*
 * Curio item that may be equipped only in a slot whose identifier is exactly "beyond_path"; every
 * other slot refuses it.
 */
package net.obrotia.jiemiexinsheng.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * 脱力与尽途：只能装入 beyond_path 饰品栏。
 */
public class BeyondPathItem extends Item implements ICurioItem {
    public BeyondPathItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Calling equals on the literal makes a null identifier return false.
        return "beyond_path".equals(slotContext.identifier());
    }
}
