// Stand-in for Forge 40 net.minecraftforge.network.NetworkEvent: the context a packet handler receives.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        // The receiving side's main thread is this thread: queued work runs at once.
        public void enqueueWork(Runnable runnable) {
            runnable.run();
        }

        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
