// Stand-in for Minecraft 1.18.2 net.minecraft.network.chat.Component: chat text that reads as a plain string.
package net.minecraft.network.chat;

public interface Component {
    String getString();
}
