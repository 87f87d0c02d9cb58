// Stand-in for Minecraft 1.18.2 net.minecraft.client.resources.sounds.AbstractSoundInstance: the common sound fields.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected float f_119573_ = 1.0F;
    protected boolean f_119578_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    protected boolean f_119582_;

    protected AbstractSoundInstance(SoundEvent event) {
        this.location = event.m_11660_();
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }

    @Override
    public boolean isLooping() {
        return f_119578_;
    }

    @Override
    public float getVolume() {
        // Returns the field alone; Minecraft multiplies it by the resolved sound's volume.
        return f_119573_;
    }
}
