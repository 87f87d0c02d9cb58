// Stand-in for Minecraft 1.18.2 net.minecraft.world.item.CreativeModeTab: a creative inventory tab with its icon.
package net.minecraft.world.item;

public abstract class CreativeModeTab {
    private final String label;

    public CreativeModeTab(String label) {
        this.label = label;
    }

    public abstract ItemStack m_6976_();

    @Override
    public String toString() {
        return "CreativeModeTab[" + label + "]";
    }
}
