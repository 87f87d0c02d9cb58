// Stand-in for Forge 40 net.minecraftforge.event.entity.living.PotionEvent: effect events (applicable check with a Result, effect added).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class PotionEvent extends LivingEvent {
    private final MobEffectInstance effect;

    public PotionEvent(LivingEntity living, MobEffectInstance effect) {
        super(living);
        this.effect = effect;
    }

    public MobEffectInstance getPotionEffect() {
        return effect;
    }

    // Result DENY: the effect is not applied; DEFAULT: the entity's own check decides.
    public static class PotionApplicableEvent extends PotionEvent {
        public PotionApplicableEvent(LivingEntity living, MobEffectInstance effect) {
            super(living, effect);
        }
    }

    public static class PotionAddedEvent extends PotionEvent {
        public PotionAddedEvent(LivingEntity living, MobEffectInstance newEffect) {
            super(living, newEffect);
        }
    }
}
