/*
 * Declares the entity-type register and queues the "terminus" type, built from TerminusEntity's
 * constructor in the monster category. register attaches the register to a bus. The builder
 * supplier runs only when that registry fires, so TERMINUS.get() cannot be used before then.
 */
package net.obrotia.jiemiexinsheng.registry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;

/** Entity type registry for the mod. */
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITIES, "jiemiexinsheng");

    /**
     * The string given to the final builder call matches the registry id, so both must be renamed
     * together.
     */
    public static final RegistryObject<EntityType<TerminusEntity>> TERMINUS =
            ENTITIES.register("terminus",
                    () -> EntityType.Builder.<TerminusEntity>m_20704_(TerminusEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20702_(10)
                            .m_20712_("terminus"));

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }
}
