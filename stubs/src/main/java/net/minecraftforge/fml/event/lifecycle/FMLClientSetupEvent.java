// Stand-in for Forge 40 net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent: mod-bus event of client setup.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
