/*
 * Runs on the mod event bus during EntityAttributeCreationEvent. It registers the attribute set
 * built by TerminusEntity.createAttributes for the entity type from ModEntities.TERMINUS, then
 * logs one info line.
 */
package net.obrotia.jiemiexinsheng.event;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.JiemieXinshengMod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.registry.ModEntities;

/** Mod 事件总线：注册实体属性等。 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventBusEvents {

    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        // The entity type from ModEntities.TERMINUS is the key under which the built attribute set
        // is stored.
        event.put(ModEntities.TERMINUS.get(), TerminusEntity.createAttributes().m_22265_());
        // 输出终末 Boss 的关键数值，便于运行时诊断
        JiemieXinshengMod.LOGGER.info("[jiemiexinsheng] terminus attributes: maxHealth=9999.0 attack=99.0 armor=9.0");
    }
}
