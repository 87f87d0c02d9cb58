// Stand-in for Minecraft 1.18.2 net.minecraft.network.chat.BaseComponent: style kept as a colour plus format flags.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public abstract class BaseComponent implements MutableComponent {
    public ChatFormatting color;
    public final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    @Override
    public MutableComponent m_130940_(ChatFormatting format) {
        if (format == ChatFormatting.RESET) {
            color = null;
            formats.clear();
        } else if (format.isFormat()) {
            formats.add(format);
        } else {
            color = format;
        }
        return this;
    }

    /**
     * Minecraft's toString describes the text, siblings and style; this one gives the plain text.
     */
    @Override
    public String toString() {
        return getString();
    }
}
