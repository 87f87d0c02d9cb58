// Stand-in for Forge 40 net.minecraftforge.registries.ForgeRegistry: name <-> object maps in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return byKey.get(key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableCollection(byKey.values());
    }

    /**
     * Registering a taken name replaces the old entry here, while Forge rejects the duplicate.
     */
    @Override
    public synchronized void register(ResourceLocation key, V value) {
        byKey.put(key, value);
        keys.put(value, key);
    }
}
