// Stand-in for Minecraft 1.18.2 net.minecraft.core.Registry: only the registry keys (Forge registries hold the objects).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Registry<T> {
    public static final ResourceKey<Registry<Level>> DIMENSION_REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("dimension"));
    public static final ResourceKey<Registry<EntityType<?>>> f_122903_ = ResourceKey.createRegistryKey(new ResourceLocation("entity_type"));
}
