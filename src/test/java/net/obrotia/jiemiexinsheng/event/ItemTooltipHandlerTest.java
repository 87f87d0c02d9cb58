package net.obrotia.jiemiexinsheng.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.BaseComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.obrotia.jiemiexinsheng.HostTest;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class ItemTooltipHandlerTest extends HostTest {

    private static ItemStack stack(String id) {
        // Bare ids get the mod namespace; ids already holding a colon, such as
        // enigmaticlegacy:abyssal_heart, are used as given.
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.contains(":") ? id : "jiemiexinsheng:" + id)));
    }

    private static List<Component> tooltip(String id, Player player) {
        ItemStack st = stack(id);
        // The list is copied into an ArrayList because handlers append to it, and a List.of list
        // would throw on add.
        List<Component> lines = new ArrayList<>(List.of(st.getHoverName()));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(st, player, lines));
        return lines;
    }

    private static void assertLines(List<Component> lines, int n, boolean hidden, ChatFormatting color) {
        // The size is n lines plus the name and the blank line, so a 2-line item gives 4.
        assertEquals(n + 2, lines.size());
        assertEquals("", lines.get(1).getString());
        for (Component c : lines.subList(2, lines.size())) {
            // A line still starting with "tooltip." would be a lang key shown untranslated.
            assertFalse(c.getString().startsWith("tooltip."));
            assertEquals(hidden, ((BaseComponent) c).formats.contains(ChatFormatting.OBFUSCATED));
            assertEquals(color, ((BaseComponent) c).color);
        }
        // The name is recoloured with the same colour as the lines; null means no colour was
        // applied.
        assertEquals(color, ((BaseComponent) lines.get(0)).color);
    }

    /** Job 30: lang lines are added, obfuscated until the gate item is held, in the item's theme colour. */
    @Test
    void gatedTooltip() {
        Player me = host.client.f_91074_;
        assertLines(tooltip("defiled_token", me), 2, true, ChatFormatting.DARK_PURPLE);
        assertTrue(tooltip("defiled_token", me).get(2).getString().startsWith("Use on the bedrock"));
        // Placing the heart in inventory slot 20, away from the hands, is enough to lift the gate.
        host.player.m_150109_().m_6836_(20, stack("enigmaticlegacy:abyssal_heart"));
        assertLines(tooltip("defiled_token", me), 2, false, ChatFormatting.DARK_PURPLE);
    }

    /** Tooltip rules: ungated items, master key and Curios gates, no player, items without lines. */
    @Test
    void gateRules() {
        Player me = host.client.f_91074_;
        assertLines(tooltip("summon_token", me), 3, false, null);
        assertLines(tooltip("newborn_sprout", me), 2, true, ChatFormatting.GREEN);
        assertLines(tooltip("defiled_token", null), 2, true, ChatFormatting.DARK_PURPLE);
        // beyond_path stays readable even with no player, so it has no gate.
        assertLines(tooltip("beyond_path", null), 2, false, null);
        assertTrue(CuriosApi.getCuriosHelper().equip(me, "newborn_sprout", stack("newborn_sprout")));
        assertLines(tooltip("defiled_token", me), 2, false, ChatFormatting.DARK_PURPLE);
        assertLines(tooltip("newborn_sprout", me), 2, false, ChatFormatting.GREEN);
        // A size of 1 means nothing was appended, not even the blank line, as for items without
        // lang lines or from another mod.
        assertEquals(1, tooltip("terminus_finale", me).size());
        assertEquals(1, tooltip("jiemie_ember", me).size());
        assertEquals(1, tooltip("enigmaticlegacy:abyssal_heart", me).size());
    }
}
