// Stand-in for Forge 40 net.minecraftforge.event.world.WorldEvent: level events (Unload).
package net.minecraftforge.event.world;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class WorldEvent extends Event {
    public Level getWorld() {
        return null;
    }

    public static class Unload extends WorldEvent {
    }
}
