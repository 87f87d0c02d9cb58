package net.obrotia.jiemiexinsheng.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

/**
 * Shared item-presence helpers. Checks cover the main hand, offhand,
 * inventory, and Curios slots. Items are identified by their
 * {@code ForgeRegistries.ITEMS} key.
 */
public final class ItemUtil {
    private ItemUtil() {}

    /** True if the player holds the item in either hand. */
    public static boolean inHands(Player p, ResourceLocation itemId) {
        return matches(p.m_21205_(), itemId) || matches(p.m_21206_(), itemId);
    }

    /** True if the player holds the item in the main hand. */
    public static boolean inMainHand(Player p, ResourceLocation itemId) {
        return matches(p.m_21205_(), itemId);
    }

    /** True if the player holds the item in the offhand. */
    public static boolean inOffHand(Player p, ResourceLocation itemId) {
        return matches(p.m_21206_(), itemId);
    }

    /** True if the stack's item matches the id (non-null, non-empty). */
    public static boolean matches(ItemStack st, ResourceLocation itemId) {
        if (st == null || st.m_41619_() || itemId == null) return false;
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(st.m_41720_());
        return itemId.equals(key);
    }

    /** True if any inventory slot contains the item. */
    public static boolean inInventory(Player p, ResourceLocation itemId) {
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            if (matches(p.m_150109_().m_8020_(i), itemId)) return true;
        }
        return false;
    }

    /**
     * True if the living entity has the item in any Curios slot.
     */
    public static boolean inCurios(LivingEntity e, ResourceLocation itemId) {
        if (e == null || itemId == null) return false;
        return !CuriosApi.getCuriosHelper()
                .findCurios(e, st -> matches(st, itemId)).isEmpty();
    }

    /**
     * True if the living entity has the item in the Curios slot type {@code slotId}.
     */
    public static boolean inCuriosSlot(LivingEntity e, String slotId, ResourceLocation itemId) {
        if (e == null || slotId == null || itemId == null) return false;
        for (SlotResult r : CuriosApi
                .getCuriosHelper().findCurios(e, slotId)) {
            if (matches(r.stack(), itemId)) return true;
        }
        return false;
    }

    /** Convenience: does the entity hold the item in its inventory or Curios? */
    public static boolean holds(LivingEntity e, ResourceLocation itemId) {
        if (e == null) return false;
        if (e instanceof Player p && inInventory(p, itemId)) return true;
        return inCurios(e, itemId);
    }
}
