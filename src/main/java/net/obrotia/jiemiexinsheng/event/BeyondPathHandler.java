/*
 * Adjusts combat damage and potion effects for players who hold the item ModItems.BEYOND_PATH_ID,
 * checked with ItemUtil.holds in every event. Forge calls the three static subscribers on the game
 * event bus, and they share no state beyond the two multiplier constants. onLivingHurt can apply
 * both factors in one event, the victim's halving first and then the attacker's boost. Harmful
 * effects are handled in two stages: they are refused at the applicability check, and removed
 * again if an add event still arrives.
 */
package net.obrotia.jiemiexinsheng.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.PotionEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.registry.ModItems;
import net.obrotia.jiemiexinsheng.util.BossUtil;
import net.obrotia.jiemiexinsheng.util.ItemUtil;

/**
 * 彼岸之路的半圣体规则：
 *
 * <ul>
 *   <li>受到的伤害（虚空伤害除外）减半；</li>
 *   <li>对非 Boss 目标的伤害加成 50%；</li>
 *   <li>不会被负面药水效果影响（免疫，并移除刚被施加的有害效果）。</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng")
public final class BeyondPathHandler {

    /**
     * Each factor multiplies whatever amount the event holds at that moment rather than a fresh
     * base value.
     */
    public static final float TRADITIONAL_DAMAGE_MULTIPLIER = 0.5F;
    public static final float NON_BOSS_DAMAGE_MULTIPLIER = 1.5F;

    private BeyondPathHandler() {
    }

    /** 受伤时按规则修正伤害：受到减半（虚空伤害除外），输出 +50%（非 Boss）。 */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Halving applies only when the hurt entity is a player holding the item and the source is
        // not the DamageSource.f_19317_ instance; that comparison is by reference.
        if (event.getEntityLiving() instanceof Player victim) {
            if (ItemUtil.holds(victim, ModItems.BEYOND_PATH_ID)
                    && event.getSource() != DamageSource.f_19317_) {
                event.setAmount(event.getAmount() * TRADITIONAL_DAMAGE_MULTIPLIER);
            }
        }
        // The attacker boost runs after the victim check, on the already reduced amount. For
        // example, 10 damage between two different holders becomes 10 × 0.5 = 5, then 5 × 1.5 =
        // 7.5. A null attacker fails the instanceof test, so nothing changes.
        Entity attacker = event.getSource().m_7639_();
        // The equals check keeps a player who hurts themself from getting the bonus, and targets
        // for which BossUtil.isBoss is true keep their amount.
        if (attacker instanceof Player player && !player.equals(event.getEntityLiving())
                && ItemUtil.holds(player, ModItems.BEYOND_PATH_ID)
                && !BossUtil.isBoss(event.getEntityLiving())) {
            event.setAmount(event.getAmount() * NON_BOSS_DAMAGE_MULTIPLIER);
        }
    }

    /** 拦截有害效果的施加。 */
    @SubscribeEvent
    public static void onPotionApplicable(PotionEvent.PotionApplicableEvent event) {
        if (!(event.getEntityLiving() instanceof Player player)) {
            return;
        }
        if (!ItemUtil.holds(player, ModItems.BEYOND_PATH_ID)) {
            return;
        }
        if (isHarmful(event.getPotionEffect())) {
            // Only harmful effects get DENY, and other categories keep the event's default result.
            event.setResult(Event.Result.DENY);
        }
    }

    /** 一旦有害效果被施加到拥有彼岸之路的玩家身上，立即移除。 */
    @SubscribeEvent
    public static void onPotionAdded(PotionEvent.PotionAddedEvent event) {
        if (!(event.getEntityLiving() instanceof Player player)) {
            return;
        }
        if (!ItemUtil.holds(player, ModItems.BEYOND_PATH_ID)) {
            return;
        }
        MobEffectInstance instance = event.getPotionEffect();
        if (isHarmful(instance)) {
            // This is the second stage for effects that got past the applicability check: the new
            // instance's effect type is passed to player.m_21195_.
            player.m_21195_(instance.m_19544_());
        }
    }

    /**
     * A null instance counts as not harmful. Otherwise the effect's m_19483_ category must equal
     * MobEffectCategory.HARMFUL, so neutral and beneficial effects pass.
     */
    private static boolean isHarmful(MobEffectInstance instance) {
        return instance != null && instance.m_19544_().m_19483_()
                == MobEffectCategory.HARMFUL;
    }
}
