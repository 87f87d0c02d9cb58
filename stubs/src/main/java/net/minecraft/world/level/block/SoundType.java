// Stand-in for Minecraft 1.18.2 net.minecraft.world.level.block.SoundType: block sound group.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType(); // STONE
}
