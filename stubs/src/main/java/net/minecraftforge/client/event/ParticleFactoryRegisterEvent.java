// Stand-in for Forge 40 net.minecraftforge.client.event.ParticleFactoryRegisterEvent: mod-bus event to register particle providers.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ParticleFactoryRegisterEvent extends Event {
}
