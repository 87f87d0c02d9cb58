// Stand-in for Minecraft 1.18.2 net.minecraft.world.item.Items: the air item that an empty stack holds.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item(new Item.Properties());
}
