// Stand-in for Minecraft 1.18.2 net.minecraft.client.player.KeyboardInput: the local player's input read from the keys.
package net.minecraft.client.player;

public class KeyboardInput extends Input {
}
