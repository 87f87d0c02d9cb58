// Stand-in for Minecraft 1.18.2 net.minecraft.client.player.Input: the local player's movement input of a tick.
package net.minecraft.client.player;

public class Input {
    public float f_108566_;
    public float f_108567_;
    public boolean f_108572_;
    public boolean f_108573_;
}
