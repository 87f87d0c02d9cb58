// Stand-in for Minecraft 1.18.2 net.minecraft.client.gui.Font: text widths and drawn text (one quad per glyph, text kept per frame).
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.network.chat.Component;

public class Font {
    private final List<String> drawn = new ArrayList<>();

    private static String visible(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    private static int advance(int codePoint) {
        // Advances are fixed, 6 below U+0100 and 9 otherwise; Minecraft takes each glyph's advance
        // from its font.
        return codePoint < 0x0100 ? 6 : 9;
    }

    public int m_92852_(Component text) {
        return visible(text.getString()).codePoints().map(Font::advance).sum();
    }

    public int m_92763_(PoseStack pose, Component text, float x, float y, int color) {
        String shown = visible(text.getString());
        drawn.add(shown);
        int glyphs = (int) shown.codePoints().filter(c -> !Character.isWhitespace(c)).count();
        RenderSystem.recordDraw(glyphs * 4 * 2);
        return (int) x + m_92852_(text) + 1;
    }

    public List<String> drawnThisFrame() {
        return Collections.unmodifiableList(drawn);
    }

    public void startFrame() {
        drawn.clear();
    }
}
