// Stand-in for Minecraft 1.18.2 net.minecraft.network.chat.MutableComponent: a component whose style can be changed.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public interface MutableComponent extends Component {
    MutableComponent m_130940_(ChatFormatting format);
}
