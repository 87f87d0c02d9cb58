// Stand-in for Minecraft 1.18.2 net.minecraft.world.item.ItemStack: an item and a count (f_41583_ when air or count <= 0).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41774_(int amount) {
        m_41764_(count - amount);
    }

    public int m_41741_() {
        return m_41720_().getMaxStackSize();
    }

    /**
     * In the game a custom name from the stack's tag wins, but this stub has no tag.
     */
    public Component getHoverName() {
        return new TranslatableComponent(m_41720_().getDescriptionId());
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
