/*
 * Protects a player holding ModItems.NEWBORN_SPROUT_ID from damage and keeps their health up. The
 * attack and hurt subscribers cancel the same cases, every source except the DamageSource.f_19317_
 * instance, so a hit stopped at either stage deals nothing. The tick subscriber passes
 * HEALTH_FLOOR to HealthUtil.maintainFloor once per tick end. The three subscribers share no
 * state.
 */
package net.obrotia.jiemiexinsheng.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.registry.ModItems;
import net.obrotia.jiemiexinsheng.util.HealthUtil;
import net.obrotia.jiemiexinsheng.util.ItemUtil;

/**
 * 新生萌芽被动：
 *
 * <ul>
 *   <li>持有时免疫除虚空伤害外的一切攻击；</li>
 *   <li>生命值每 tick 维持在 100 的下限之上（已死亡或远低于世界底部时除外）。</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng")
public final class NewbornSproutHandler {

    /**
     * This value is passed unchanged to HealthUtil.maintainFloor and is used by no other
     * subscriber here.
     */
    public static final double HEALTH_FLOOR = 100D;

    private NewbornSproutHandler() {
    }

    /** 取消除虚空伤害外的攻击。 */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!(event.getEntityLiving() instanceof Player player)) {
            return;
        }
        if (!ItemUtil.holds(player, ModItems.NEWBORN_SPROUT_ID)) {
            return;
        }
        if (event.getSource() == DamageSource.f_19317_) {
            return;
        }
        event.setCanceled(true);
    }

    /** 受击不扣血（保持与攻击无敌一致）。 */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntityLiving() instanceof Player player)) {
            return;
        }
        if (!ItemUtil.holds(player, ModItems.NEWBORN_SPROUT_ID)) {
            return;
        }
        // This repeats the attack check, so a hit that reaches the hurt stage anyway is still
        // cancelled, while the excluded source passes both.
        if (event.getSource() == DamageSource.f_19317_) {
            return;
        }
        event.setCanceled(true);
    }

    /**
     * 血量下限：每 tick（END 阶段）在服务端校正。
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Filtering out START makes the floor run once per player tick instead of twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player player = event.player;
        if (player.f_19853_.m_5776_()) {
            return;
        }
        // 已死亡或低于世界底部 64 格以下时跳过血量回抬
        if (player.m_21224_()) {
            return;
        }
        // Example: if m_141937_ returned -64, the floor would stop applying below y = -128, so a
        // player far beneath the world no longer gets it.
        if (player.m_20186_() < player.f_19853_.m_141937_() - 64D) {
            return;
        }
        if (!ItemUtil.holds(player, ModItems.NEWBORN_SPROUT_ID)) {
            return;
        }
        HealthUtil.maintainFloor(player, HEALTH_FLOOR);
    }
}
