// Stand-in for Minecraft 1.18.2 net.minecraft.client.Options: the client settings the mod and host read.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
    public double fov = 70.0D;
}
