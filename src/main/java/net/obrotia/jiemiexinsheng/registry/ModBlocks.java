/*
 * Sets up deferred block and item registers in the "jiemiexinsheng" namespace and queues one block
 * plus its block item. Entries are built by suppliers only when the registers fire on the bus
 * given to register. The item supplier calls JIEMIE_EMBER.get(), so it depends on the block entry
 * already being filled.
 */
package net.obrotia.jiemiexinsheng.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "jiemiexinsheng");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "jiemiexinsheng");

    /**
     * The block and the item share the id "jiemie_ember", which is allowed because they go into
     * different registries. The light lambda returns 15 for every state.
     */
    public static final RegistryObject<Block> JIEMIE_EMBER = BLOCKS.register("jiemie_ember",
            () -> new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60978_(0.2f).m_60918_(SoundType.f_56742_).m_60953_(state -> 15)));

    public static final RegistryObject<Item> JIEMIE_EMBER_ITEM = ITEMS.register("jiemie_ember",
            () -> new BlockItem(JIEMIE_EMBER.get(), new Item.Properties().m_41491_(ModCreativeTabs.MAIN)));

    /**
     * Until this runs, neither supplier is ever called and every RegistryObject here stays empty.
     */
    public static void register(IEventBus bus) { BLOCKS.register(bus); ITEMS.register(bus); }
}
