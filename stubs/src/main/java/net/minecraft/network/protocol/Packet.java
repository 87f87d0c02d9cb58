// Stand-in for Minecraft 1.18.2 net.minecraft.network.protocol.Packet: a message for a packet listener of type T.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
