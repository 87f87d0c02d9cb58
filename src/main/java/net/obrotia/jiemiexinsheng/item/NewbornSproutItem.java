/*
 * Curio item accepted only by a slot whose identifier equals "newborn_sprout"; a null or different
 * identifier makes canEquip return false.
 */
package net.obrotia.jiemiexinsheng.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * 初萌：只能装入 newborn_sprout 饰品栏。
 */
public class NewbornSproutItem extends Item implements ICurioItem {
    public NewbornSproutItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        return "newborn_sprout".equals(slotContext.identifier());
    }
}
