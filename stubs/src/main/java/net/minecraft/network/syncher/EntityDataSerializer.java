// Stand-in for Minecraft 1.18.2 net.minecraft.network.syncher.EntityDataSerializer: value type of a synched data entry.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T copy(T value);
}
