/*
 * Defines the mod's one creative tab, which uses the ember block item as its icon.
 */
package net.obrotia.jiemiexinsheng.registry;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModCreativeTabs {
    public static final CreativeModeTab MAIN = new CreativeModeTab("jiemiexinsheng") {
        // The lookup runs on each call rather than at class load, so MAIN can exist before
        // ModBlocks' registries fire.
        @Override public ItemStack m_6976_() {
            return new ItemStack(ModBlocks.JIEMIE_EMBER_ITEM.get());
        }
    };
}
