// Stand-in for Minecraft 1.18.2 net.minecraft.client.resources.sounds.TickableSoundInstance: a sound updated every client tick.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean m_7801_();

    void m_7788_();
}
