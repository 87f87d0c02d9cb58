/*
 * Declares the mod's items through one DeferredRegister: four items built by their own classes and
 * four music discs, each created lazily inside a supplier and placed in ModCreativeTabs.MAIN. The
 * suppliers run only after register(bus) has hooked ITEMS onto the event bus, so ModSounds and
 * ModCreativeTabs are read at registration time, not when this class loads.
 */
package net.obrotia.jiemiexinsheng.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.obrotia.jiemiexinsheng.item.BeyondPathItem;
import net.obrotia.jiemiexinsheng.item.DefiledTokenItem;
import net.obrotia.jiemiexinsheng.item.NewbornSproutItem;
import net.obrotia.jiemiexinsheng.item.SummonTokenItem;

/**
 * 物品注册：四件单堆叠物品与四张终焉唱片，均放入 {@link ModCreativeTabs#MAIN}。
 */
public class ModItems {
    /** 唱片比较器信号强度。 */
    private static final int DISC_COMPARATOR_OUTPUT = 1;

    // ── DeferredRegister 主体 ─────────────────────────────────────────────────
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "jiemiexinsheng");

    // ── 物品 ───────────────────────────────────────────────────
    public static final ResourceLocation NEWBORN_SPROUT_ID = new ResourceLocation("jiemiexinsheng", "newborn_sprout");

    /**
     * ITEMS must stay declared above every register call: the ModItems.ITEMS qualifier compiles
     * even as a forward reference, but would read null during class initialization.
     */
    public static final RegistryObject<Item> BEYOND_PATH = ModItems.ITEMS.register("beyond_path", () -> new BeyondPathItem(
            new Item.Properties().m_41487_(1).m_41491_(ModCreativeTabs.MAIN)));

    /**
     * The ID constants repeat the register names by hand and nothing ties the two together, so
     * renaming an item means changing its constant as well.
     */
    public static final ResourceLocation BEYOND_PATH_ID = new ResourceLocation("jiemiexinsheng", "beyond_path");
    public static final RegistryObject<Item> NEWBORN_SPROUT = ModItems.ITEMS.register("newborn_sprout", () -> new NewbornSproutItem(
            new Item.Properties().m_41487_(1).m_41491_(ModCreativeTabs.MAIN)));

    public static final ResourceLocation SUMMON_TOKEN_ID = new ResourceLocation("jiemiexinsheng", "summon_token");
    public static final ResourceLocation DEFILED_TOKEN_ID = new ResourceLocation("jiemiexinsheng", "defiled_token");
    public static final RegistryObject<Item> SUMMON_TOKEN = ModItems.ITEMS.register("summon_token", () -> new SummonTokenItem(
            new Item.Properties().m_41487_(1).m_41491_(ModCreativeTabs.MAIN)));

    public static final RegistryObject<Item> DEFILED_TOKEN = ModItems.ITEMS.register("defiled_token", () -> new DefiledTokenItem(
            new Item.Properties().m_41487_(1).m_41491_(ModCreativeTabs.MAIN)));

    // ── 唱片 ───────────────────────────────────────────────────
    public static final RegistryObject<Item> TERMINUS_OVERTURE = ModItems.ITEMS.register("terminus_overture", () -> newDisc(ModSounds.BOSS_BGM_P2));
    /**
     * Disc names do not follow sound names: the overture plays BOSS_BGM_P2, the finale
     * BOSS_BGM_FINAL, possibility 1 BOSS_BGM and possibility 2 BOSS_BGM_P1_ELEC.
     */
    public static final RegistryObject<Item> TERMINUS_FINALE = ModItems.ITEMS.register("terminus_finale", () -> newDisc(ModSounds.BOSS_BGM_FINAL));
    public static final RegistryObject<Item> TERMINUS_POSSIBILITY_1 = ModItems.ITEMS.register("terminus_possibility_1", () -> newDisc(ModSounds.BOSS_BGM));
    public static final RegistryObject<Item> TERMINUS_POSSIBILITY_2 = ModItems.ITEMS.register("terminus_possibility_2", () -> newDisc(ModSounds.BOSS_BGM_P1_ELEC));

    private static RecordItem newDisc(RegistryObject<SoundEvent> sound) {
        // Passing sound::get instead of a SoundEvent defers reading the RegistryObject until the
        // record asks for its sound; all four discs share the same comparator output and rarity.
        return new RecordItem(DISC_COMPARATOR_OUTPUT, sound::get, new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41491_(ModCreativeTabs.MAIN));
    }

    public static void register(IEventBus bus) {
        // Call once with the mod event bus during setup; until then every RegistryObject in this
        // class is unresolved.
        ITEMS.register(bus);
    }
}
