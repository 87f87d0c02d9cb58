// Stand-in for Forge 40 net.minecraftforge.registries.IForgeRegistry: a registry of named objects of one kind.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    Collection<V> getValues();

    void register(ResourceLocation key, V value);
}
