// Stand-in for Minecraft 1.18.2 net.minecraft.client.sounds.SoundManager: plays sound instances (no audio), ticks tickable ones, drops finished ones.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        if (sound.getVolume() <= 0.0F && !sound.m_7784_()) {
            return;
        }
        if (sound instanceof TickableSoundInstance tickable && tickable.m_7801_()) {
            return;
        }
        playing.add(sound);
    }

    public void tick() {
        for (SoundInstance sound : new ArrayList<>(playing)) {
            if (sound instanceof TickableSoundInstance tickable) {
                tickable.m_7788_();
                if (tickable.m_7801_()) {
                    playing.remove(sound);
                }
            } else if (!sound.isLooping()) {
                // A non-looping sound goes on its first tick; Minecraft keeps it until its channel
                // finishes.
                playing.remove(sound);
            }
        }
    }

    public void stopAll() {
        playing.clear();
    }

    public List<SoundInstance> getPlaying() {
        return Collections.unmodifiableList(playing);
    }
}
