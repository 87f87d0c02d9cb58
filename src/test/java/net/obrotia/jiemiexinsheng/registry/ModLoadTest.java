/*
 * Loads the mod into the host and checks what it registered and installed. This covers the count
 * of its own entries in each Forge registry, the written common config, both curio slots, the
 * boss's base attributes, its renderer and three shaders. The second test places the ember block,
 * checks its light and the creative tab icon, and ties each music disc to its sound event. It then
 * asks the client for each sound's .ogg file, so an exception there fails the test.
 */
package net.obrotia.jiemiexinsheng.registry;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.client.*;
import net.obrotia.jiemiexinsheng.config.JiemieConfig;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class ModLoadTest extends HostTest {

    /**
     * Counts a registry's keys whose namespace is jiemiexinsheng, leaving out vanilla and other
     * mods' entries; the raw cast lets getKey accept the wildcard-typed values.
     */
    private static long ours(IForgeRegistry<?> r) {
        return r.getValues().stream().map(v -> ((IForgeRegistry<Object>) r).getKey(v))
                .filter(k -> k.m_135827_().equals("jiemiexinsheng")).count();
    }

    /** Job 1: the loader registers everything the mod declares and installs its client parts. */
    @Test
    void modLoads() throws Exception {
        assertEquals(1, ours(ForgeRegistries.ENTITIES));
        assertEquals(1, ours(ForgeRegistries.BLOCKS));
        assertEquals(9, ours(ForgeRegistries.ITEMS));
        assertEquals(10, ours(ForgeRegistries.PARTICLE_TYPES));
        assertEquals(4, ours(ForgeRegistries.SOUND_EVENTS));
        // The config is read from the directory named by the jiemie.configDir system property, and
        // the thresholdP1 key shows the file was written out.
        assertTrue(Files.readString(Path.of(System.getProperty("jiemie.configDir"), "jiemiexinsheng-common.toml"))
                .contains("thresholdP1"));
        assertEquals(99.0, JiemieConfig.thresholdP1());
        // Each slot id is also the item's path, so the curio item is looked up by the slot name.
        for (String slot : new String[] {ModCurios.SLOT_BEYOND_PATH, ModCurios.SLOT_NEWBORN_SPROUT}) {
            assertTrue(CuriosApi.getCuriosHelper().equip(host.player, slot, new ItemStack(
                    ForgeRegistries.ITEMS.getValue(new ResourceLocation("jiemiexinsheng", slot)))));
        }
        // Base values come from the attribute supplier registered for the boss type, not from a
        // spawned boss.
        Map<?, Double> base = DefaultAttributes.getSupplier(ModEntities.TERMINUS.get()).getBaseValues();
        assertEquals(9999.0, base.get(Attributes.f_22276_));
        assertEquals(99.0, base.get(Attributes.f_22281_));
        // A boss is summoned only so the client dispatcher has an entity to pick a renderer for.
        assertInstanceOf(TerminusRenderer.class, host.client.getEntityRenderDispatcher().getRenderer(summon(true)));
        assertNotNull(SkyCrackShader.get());
        assertNotNull(DomainShader.get());
        assertNotNull(PortalVoidShader.get());
    }

    /** Job 19: the ember block places with light 15, the tab shows it, and each disc names its own sound. */
    @Test
    void emberTabAndDiscs() throws Exception {
        run("hold jiemie_ember", "useon 3 64 3");
        // The block lands one above the clicked 3 64 3, at 3 65 3.
        var state = host.end.m_8055_(new BlockPos(3, 65, 3));
        assertTrue(state.m_60713_(ModBlocks.JIEMIE_EMBER.get()));
        assertEquals(15, state.getLightEmission());
        // The main tab's icon must be the ember's block item.
        assertSame(ModBlocks.JIEMIE_EMBER_ITEM.get(), ModCreativeTabs.MAIN.m_6976_().m_41720_());
        // Each disc path is paired with the sound id it must name; the names differ, as the
        // overture uses boss_bgm_p2 and possibility_1 uses boss_bgm.
        Map<String, String> discs = Map.of("terminus_overture", "boss_bgm_p2", "terminus_finale", "boss_bgm_final",
                "terminus_possibility_1", "boss_bgm", "terminus_possibility_2", "boss_bgm_p1_elec");
        for (var e : discs.entrySet()) {
            var disc = (RecordItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("jiemiexinsheng", e.getKey()));
            ResourceLocation sound = disc.getSound().m_11660_();
            assertEquals(new ResourceLocation("jiemiexinsheng", e.getValue()), sound);
            // Looks up the file at sounds/<name>.ogg in the mod namespace, so a missing sound file
            // fails the test through the thrown exception.
            host.client.m_91098_().m_142591_(new ResourceLocation("jiemiexinsheng", "sounds/" + e.getValue() + ".ogg"));
        }
    }
}
