/*
 * Registers four sound events whose registry name and event location are the same id; ModItems
 * reads them through suppliers for its discs.
 */
package net.obrotia.jiemiexinsheng.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {

    /**
     * Declared before the fields below, whose initializers already use it.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "jiemiexinsheng");

    public static final RegistryObject<SoundEvent> BOSS_BGM = register("boss_bgm");
    public static final RegistryObject<SoundEvent> BOSS_BGM_P2 = register("boss_bgm_p2");
    public static final RegistryObject<SoundEvent> BOSS_BGM_FINAL = register("boss_bgm_final");
    public static final RegistryObject<SoundEvent> BOSS_BGM_P1_ELEC = register("boss_bgm_p1_elec");

    private ModSounds() {
    }

    private static RegistryObject<SoundEvent> register(String name) {
        // Reusing name for the ResourceLocation keeps each event's id equal to the name it is
        // registered under.
        return SOUND_EVENTS.register(name, () -> new SoundEvent(new ResourceLocation("jiemiexinsheng", name)));
    }

    public static void register(IEventBus bus) {
        SOUND_EVENTS.register(bus);
    }
}
