// Stand-in for Minecraft 1.18.2 net.minecraft.world.entity.ai.attributes.DefaultAttributes: attribute supplier per entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    // Players and the vanilla types the host creates: the living and player defaults.
    private static final AttributeSupplier DEFAULT = AttributeSupplier.builder()
            .m_22268_(Attributes.f_22276_, 20.0)
            .m_22268_(Attributes.f_22279_, 0.1)
            .m_22268_(Attributes.f_22284_, 0.0)
            .m_22268_(Attributes.f_22281_, 1.0)
            .m_22265_();

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        return SUPPLIERS.getOrDefault(type, DEFAULT);
    }
}
