/*
 * Handles the death of a TerminusEntity. It lifts the lockdown on the boss's ServerLevel, drops
 * two fixed discs, two chance discs and a sprout at the boss, then broadcasts an ending that names
 * the credited player and grants that player terminus_slain. Credit comes from LAST_ATTACKER,
 * which onBossHurt fills whenever a Player is the source's m_7639_ entity. When no entry exists,
 * credit falls back to m_21232_. The entry is removed at death.
 */
package net.obrotia.jiemiexinsheng.event;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.logic.Advancements;
import net.obrotia.jiemiexinsheng.logic.Broadcasts;
import net.obrotia.jiemiexinsheng.logic.TerminusLockdown;
import net.obrotia.jiemiexinsheng.registry.ModItems;

/**
 * 击杀终末。
 *
 * <ul>
 *   <li>解除终末封锁</li>
 *   <li>固定掉落《序曲》《终曲》；两张"可能性"唱片各 50% 概率独立掉落</li>
 *   <li>必定掉落 §6新生之萌芽§r</li>
 *   <li>广播结局叙事，并给最后一名攻击者（或击杀归属者）成就</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng")
public final class TerminusDropHandler {

    /**
     * Keyed by the boss's m_142081_ UUID; each later player hit overwrites the earlier entry, so
     * the latest hitter gets the credit.
     */
    private static final Map<UUID, Attacker> LAST_ATTACKER = new ConcurrentHashMap<>();

    /**
     * The name is stored at hit time, so the broadcast can name the player even if that player is
     * no longer online.
     */
    private record Attacker(UUID id, String name) {}

    private TerminusDropHandler() {}

    @SubscribeEvent
    public static void onBossHurt(LivingHurtEvent event) {
        if (!(event.getEntityLiving() instanceof TerminusEntity boss)) return;
        if (event.getSource().m_7639_() instanceof Player p) {
            LAST_ATTACKER.put(boss.m_142081_(), new Attacker(p.m_142081_(), p.m_7755_().getString()));
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntityLiving() instanceof TerminusEntity boss)) return;
        Level level = boss.f_19853_;
        // When f_46443_ is set, nothing is unlocked, dropped or broadcast.
        if (level.f_46443_) return;

        // 解除终末封锁
        if (level instanceof ServerLevel sl) TerminusLockdown.unlock(sl);

        // 固定掉《序曲》《终曲》
        dropDisc(level, boss, ModItems.TERMINUS_OVERTURE.get(), -0.45, -0.35);
        // The offsets put the four discs in separate corners around the boss: overture (-0.45,
        // -0.35), finale (0.45, -0.35), possibility 1 (-0.45, 0.35) and possibility 2 (0.45,
        // 0.35).
        dropDisc(level, boss, ModItems.TERMINUS_FINALE.get(), 0.45, -0.35);

        // 两张"可能性"唱片各 50% 概率独立掉落
        if (level.m_5822_().nextFloat() < 0.5f) {
            dropDisc(level, boss, ModItems.TERMINUS_POSSIBILITY_1.get(), -0.45, 0.35);
        }
        if (level.m_5822_().nextFloat() < 0.5f) {
            dropDisc(level, boss, ModItems.TERMINUS_POSSIBILITY_2.get(),  0.45, 0.35);
        }

        // 《新生之萌芽》：必给
        ItemEntity drop = new ItemEntity(level,
                boss.m_20185_(), boss.m_20186_() + 0.5, boss.m_20189_(),
                new ItemStack(ModItems.NEWBORN_SPROUT.get()));
        // The same m_32060_ and m_146915_(true) calls are applied to every drop, here and in
        // dropDisc.
        drop.m_32060_();
        drop.m_146915_(true);
        level.m_7967_(drop);

        // remove both reads and clears the record, so a repeated death event for the same UUID
        // relies only on the fallback.
        Attacker attacker = LAST_ATTACKER.remove(boss.m_142081_());
        // 无攻击记录时以击杀归属兜底
        if (attacker == null && boss.m_21232_() instanceof Player credit) {
            attacker = new Attacker(credit.m_142081_(), credit.m_7755_().getString());
        }
        // Without any player credit, the drops still happen but there is no broadcast and no
        // advancement.
        if (attacker == null) return;

        MinecraftServer server = boss.m_20194_();
        if (server == null) return;

        Broadcasts.toAll("跨越了终末的劫灭，世界将在" + attacker.name() + "的意志下新生。");

        // The player is looked up by UUID; if nobody with that UUID is online, the broadcast has
        // already been sent but no advancement is granted.
        ServerPlayer killer = server.m_6846_().m_11259_(attacker.id());
        if (killer != null) Advancements.grant(killer, "terminus_slain");
    }

    private static void dropDisc(Level level, TerminusEntity boss, Item item, double dx, double dz) {
        ItemEntity disc = new ItemEntity(level,
                boss.m_20185_() + dx, boss.m_20186_() + 0.5, boss.m_20189_() + dz,
                new ItemStack(item));
        disc.m_32060_();
        disc.m_146915_(true);
        level.m_7967_(disc);
    }
}
