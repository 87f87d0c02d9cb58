// Stand-in for Minecraft 1.18.2 net.minecraft.world.level.block.SoundType: block sound group (volume, pitch).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F); // STONE

    public final float volume;
    public final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }
}
