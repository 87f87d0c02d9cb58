package net.obrotia.jiemiexinsheng.util;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Boss classifier based on the {@code #jiemiexinsheng:bosses} entity type tag.
 */
public final class BossUtil {

    /** Id of the boss entity type tag. */
    public static final ResourceLocation BOSSES_ID =
            new ResourceLocation("jiemiexinsheng", "bosses");

    /** Boss tag, consulted by {@link #isBoss(EntityType)}. */
    public static final TagKey<EntityType<?>> BOSSES =
            TagKey.m_203882_(Registry.f_122903_, BOSSES_ID);

    private BossUtil() {}

    /**
     * True if the given entity type is tagged as a Boss.
     * Any exception from the tag lookup is treated as "not a boss".
     */
    public static boolean isBoss(EntityType<?> type) {
        if (type == null) return false;
        try {
            return type.m_204039_(BOSSES);
        } catch (Throwable t) {
            // Tag lookup failed (e.g. tags not bound yet); treat as non-boss.
            return false;
        }
    }

    public static boolean isBoss(Entity e) {
        return e != null && isBoss(e.m_6095_());
    }
}
