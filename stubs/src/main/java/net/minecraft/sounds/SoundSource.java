// Stand-in for Minecraft 1.18.2 net.minecraft.sounds.SoundSource: sound categories (volume sliders).
package net.minecraft.sounds;

public enum SoundSource {
    MUSIC("music");

    private final String name;

    SoundSource(String name) {
        this.name = name;
    }

    public String m_12676_() {
        return name;
    }
}
