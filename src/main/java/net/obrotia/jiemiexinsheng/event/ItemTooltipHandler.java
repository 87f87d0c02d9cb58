/*
 * Extends tooltips on the client for this mod's items. It builds a lang key base from the item's
 * registry path and appends numbered lines, each followed by its continuation lines, as
 * translatable components. HOLD_GATES decides visibility: a gated item shows scrambled lines
 * unless the viewing player holds its gate item or MASTER_KEY. THEME_COLORS tints the existing
 * first tooltip line and every appended line. Static initializers fill both maps once, and after
 * that they are only read.
 */
package net.obrotia.jiemiexinsheng.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.obrotia.jiemiexinsheng.logic.TokenRitual;
import net.obrotia.jiemiexinsheng.registry.ModItems;
import net.obrotia.jiemiexinsheng.util.ItemUtil;

/**
 * 道具 Tooltip：从 lang 自动读取 {@code tooltip.{modid}.{item}.N}（最多 MAX_LINES 行）。
 *
 * <ul>
 *   <li>没有 {@code .1} 译文的道具不追加 Tooltip；</li>
 *   <li><strong>未持有前置门禁道具时全文乱码
 *       （{@link ChatFormatting#OBFUSCATED}）</strong>；持有前置道具后恢复。</li>
 * </ul>
 *
 * <p>续行规则：每条有效主行可在同目录下挂一组续行 {@code *.N.1…*.N.MAX_CONTINUATION_LINES}：
 * 续行由翻译键有效性顺序决定，遇第一个无译文的键即截断；与主行同展示门禁，
 * 并以斜体显示。
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng", value = Dist.CLIENT)
public final class ItemTooltipHandler {

    /**
     * The registry path is appended to this prefix, so a hypothetical item path foo yields keys
     * tooltip.jiemiexinsheng.foo.1, .2 and so on.
     */
    private static final String PREFIX = "tooltip.jiemiexinsheng.";

    /** 单个道具最多行数（主条目 {@code .N}）。 */
    private static final int MAX_LINES = 32;

    /** 每条主行最多可挂的续行数（{@code .N.1}…），遇翻译缺失即停。 */
    private static final int MAX_CONTINUATION_LINES = 8;

    /**
     * 门禁映射：key = 需要保护 tooltip 的道具；value = 持有此道具才能看清。
     * 持有 value 的道具（或 MASTER_KEY）时 tooltip 可见；否则 obfuscated。
     */
    private static final Map<ResourceLocation, ResourceLocation> HOLD_GATES = new HashMap<>();
    /**
     * MASTER_KEY unlocks every gated tooltip, including the NEWBORN_SPROUT_ID entry whose own gate
     * is a different item. A player holding the sprout can therefore read its tooltip.
     */
    private static final ResourceLocation MASTER_KEY = ModItems.NEWBORN_SPROUT_ID;

    static {
        // The gates form a chain: the token's tooltip needs TokenRitual.ABYSSAL_HEART, and the
        // sprout's needs the token. Items not in the map are always readable.
        HOLD_GATES.put(ModItems.DEFILED_TOKEN_ID, TokenRitual.ABYSSAL_HEART);
        HOLD_GATES.put(ModItems.NEWBORN_SPROUT_ID, ModItems.DEFILED_TOKEN_ID);
    }

    /** 按物品主题给该道具 Tooltip 第一行（名称）及追加行染色；未配置则保持默认色。 */
    private static final Map<ResourceLocation, ChatFormatting> THEME_COLORS = new HashMap<>();

    static {
        THEME_COLORS.put(ModItems.DEFILED_TOKEN_ID, ChatFormatting.DARK_PURPLE);
        THEME_COLORS.put(ModItems.NEWBORN_SPROUT_ID, ChatFormatting.GREEN);
    }

    private ItemTooltipHandler() {
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        try {
            // Items without a registry key or outside this mod's namespace are left untouched.
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_());
            if (id == null || !"jiemiexinsheng".equals(id.m_135827_())) {
                return;
            }
            String base = PREFIX + id.m_135815_();
            // Every key is probed with I18n.m_118936_. An item whose .1 key fails that check gets
            // no spacer, no colour change and no lines.
            if (!I18n.m_118936_(base + ".1")) {
                return;
            }
            ResourceLocation required = HOLD_GATES.get(id);
            // A gated item viewed with a null player stays locked. Example: viewing the sprout
            // while holding the token but not the sprout gives required = token, so unlocked is
            // true.
            boolean unlocked = required == null
                    || (event.getPlayer() != null
                    && (ItemUtil.holds(event.getPlayer(), MASTER_KEY)
                    || ItemUtil.holds(event.getPlayer(), required)));
            ChatFormatting nameColor = THEME_COLORS.get(id);
            // The first line can only be restyled in place when it is a MutableComponent; other
            // component types keep their colour.
            if (nameColor != null && !event.getToolTip().isEmpty()
                    && event.getToolTip().get(0) instanceof MutableComponent name) {
                name.m_130940_(nameColor);
            }
            // An empty spacer separates the lines already present from the lang lines added below.
            event.getToolTip().add(new TextComponent(""));
            // Numbering must be contiguous. If .1, .2 and .4 exist, .3 fails the check and .4
            // never shows. The caps allow at most 32 main lines with 8 continuations each, so 32 ×
            // 9 = 288 added lines plus the spacer.
            for (int i = 1; i <= MAX_LINES; i++) {
                String key = base + "." + i;
                if (!I18n.m_118936_(key)) {
                    break;
                }
                addLine(event, key, false, unlocked, nameColor);
                for (int m = 1; m <= MAX_CONTINUATION_LINES; m++) {
                    String continuationKey = key + "." + m;
                    if (!I18n.m_118936_(continuationKey)) {
                        break;
                    }
                    addLine(event, continuationKey, true, unlocked, nameColor);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Styles are applied in a fixed order: italic, then scrambled when locked, then the theme
     * colour. Each m_130940_ result is reassigned to line.
     */
    private static void addLine(
            ItemTooltipEvent event, String key, boolean italic, boolean unlocked, ChatFormatting nameColor) {
        MutableComponent line = new TranslatableComponent(key);
        if (italic) {
            line = line.m_130940_(ChatFormatting.ITALIC);
        }
        if (!unlocked) {
            line = line.m_130940_(ChatFormatting.OBFUSCATED);
        }
        if (nameColor != null) {
            line = line.m_130940_(nameColor);
        }
        event.getToolTip().add(line);
    }
}
