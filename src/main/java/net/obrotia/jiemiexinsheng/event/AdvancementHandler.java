/*
 * Grants two advancements from living events and keeps no state. On hurt, a ServerPlayer holding
 * the item behind ModItems.DEFILED_TOKEN_ID gets world_malice when the source's m_7639_ entity is
 * a Mob that does not implement Enemy. On death, a ServerPlayer gets battle_not_over if any
 * TerminusEntity in its ServerLevel reports isInJudgement.
 */
package net.obrotia.jiemiexinsheng.event;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.logic.Advancements;
import net.obrotia.jiemiexinsheng.registry.ModItems;
import net.obrotia.jiemiexinsheng.util.ItemUtil;

/**
 * 成就触发："世间当有所恶"（world_malice）与"败而不竭"（battle_not_over）。
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng")
public final class AdvancementHandler {

    private AdvancementHandler() {}

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntityLiving() instanceof ServerPlayer player)) return;
        // The held-item check runs before the source is examined, so a hit from a passive mob
        // without the item grants nothing.
        if (!ItemUtil.holds(player, ModItems.DEFILED_TOKEN_ID)) return;

        // 持有污名印时被非敌对生物攻击才达成
        var attacker = event.getSource().m_7639_();
        // A null m_7639_ result fails the instanceof test, so hits with no attacking entity are
        // ignored.
        if (attacker instanceof Mob mob && !(mob instanceof Enemy)) {
            Advancements.grant(player, "world_malice");
        }
    }

    /**
     * "败而不竭"：同维度内有 Boss 处于审判对决时死亡才达成。
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntityLiving() instanceof ServerPlayer player)) return;
        // Only the dying player's own ServerLevel is scanned, through its m_8583_ entity list;
        // other dimensions are not checked.
        if (!(player.f_19853_ instanceof ServerLevel sl)) return;

        for (Entity e : sl.m_8583_()) {
            if (e instanceof TerminusEntity terminus && terminus.isInJudgement()) {
                Advancements.grant(player, "battle_not_over");
                // Returning on the first match grants once, even when several TerminusEntity
                // instances are in judgement.
                return;
            }
        }
    }
}
