// Stand-in for Minecraft 1.18.2 net.minecraft.tags.TagKey: (registry, id) tag key plus the tag contents bound at server start.
package net.minecraft.tags;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private static final Map<TagKey<?>, Set<ResourceLocation>> BOUND = new ConcurrentHashMap<>();

    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /**
     * Minecraft's TagKey has no such binding; here tag contents live in one static map, and each
     * bind replaces a tag's set whole.
     */
    public static void bind(TagKey<?> tag, Collection<ResourceLocation> ids) {
        BOUND.put(tag, Set.copyOf(new HashSet<>(ids)));
    }

    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        Set<ResourceLocation> ids = BOUND.get(tag);
        return ids != null && id != null && ids.contains(id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagKey<?> t && t.registry == registry && t.location.equals(location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registry, location);
    }
}
