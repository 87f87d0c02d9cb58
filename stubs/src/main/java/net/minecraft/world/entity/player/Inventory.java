// Stand-in for Minecraft 1.18.2 net.minecraft.world.entity.player.Inventory: 36 item slots, 4 armour, off hand, selected slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = emptyList(36);
    public final List<ItemStack> armor = emptyList(4);
    public final List<ItemStack> f_35976_ = emptyList(1);
    public int f_35977_;
    public Inventory(Player player) {
    }

    private static List<ItemStack> emptyList(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
        return Arrays.asList(stacks);
    }

    public int m_6643_() {
        return items.size() + armor.size() + f_35976_.size();
    }

    public ItemStack m_8020_(int slot) {
        if (slot < items.size()) return items.get(slot);
        slot -= items.size();
        if (slot < armor.size()) return armor.get(slot);
        slot -= armor.size();
        return slot < f_35976_.size() ? f_35976_.get(slot) : ItemStack.f_41583_;
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot < items.size()) {
            items.set(slot, stack);
            return;
        }
        slot -= items.size();
        if (slot < armor.size()) {
            armor.set(slot, stack);
            return;
        }
        slot -= armor.size();
        if (slot < f_35976_.size()) f_35976_.set(slot, stack);
    }

    /**
     * The game gives an empty stack for a selected slot outside 0 to 8, while here any index is
     * read.
     */
    public ItemStack getSelected() {
        return items.get(f_35977_);
    }

    // Tops up stacks of the same item first, then puts the rest into the first free slot.
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (ItemStack s : items) {
            if (!s.m_41619_() && s.m_41720_() == stack.m_41720_() && s.m_41613_() < s.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41764_(s.m_41613_() + moved);
                stack.m_41774_(moved);
                if (stack.m_41619_()) return true;
            }
        }
        // Unlike the game, which copies the stack and empties the caller's, here the caller's
        // stack itself goes into the slot.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) {
                items.set(i, stack);
                return true;
            }
        }
        return stack.m_41613_() < before;
    }
}
