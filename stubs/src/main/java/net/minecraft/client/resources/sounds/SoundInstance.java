// Stand-in for Minecraft 1.18.2 net.minecraft.client.resources.sounds.SoundInstance: a sound the client plays.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();

    boolean isLooping();

    float getVolume();

    default boolean m_7784_() {
        return false;
    }

    enum Attenuation {
        NONE,
        LINEAR
    }
}
