// Stand-in for Minecraft 1.18.2 net.minecraft.world.effect.MobEffect: a status effect type with its category.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    public MobEffectCategory m_19483_() {
        return category;
    }
}
