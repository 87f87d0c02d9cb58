/*
 * Carries a target UUID and a tick count from server to client, where the handler writes them into
 * ClientGazeCache on the main thread.
 */
package net.obrotia.jiemiexinsheng.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.obrotia.jiemiexinsheng.client.ClientGazeCache;

/** S→C：同步注视状态到客户端缓存。 */
public class GazeSyncPacket {
    private final UUID target;
    private final int ticks;

    public GazeSyncPacket(UUID target, int ticks) {
        this.target = target;
        this.ticks = ticks;
    }

    public static void encode(GazeSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.target);
        // Writes must stay in the order decode reads them: the UUID first, then the ticks.
        buf.m_130130_(msg.ticks);
    }

    public static GazeSyncPacket decode(FriendlyByteBuf buf) {
        return new GazeSyncPacket(buf.m_130259_(), buf.m_130242_());
    }

    public static void handle(GazeSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork moves the cache update off the network thread and onto the client's main
        // thread.
        context.enqueueWork(() -> ClientGazeCache.set(msg.target, msg.ticks));
        context.setPacketHandled(true);
    }
}
