// Stand-in for Minecraft 1.18.2 net.minecraft.world.item.RecordItem (Forge supplier constructor): a music disc and its sound.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

public class RecordItem extends Item {
    private final Supplier<SoundEvent> sound;

    public RecordItem(int analogOutput, Supplier<SoundEvent> sound, Item.Properties properties) {
        super(properties);
        this.sound = sound;
    }

    public SoundEvent getSound() {
        return sound.get();
    }
}
