/*
 * Syncs a freeze to the client as a target UUID, a source label and a tick count, and stores them
 * in ClientStunCache, which InputMixin reads to zero the local player's input.
 */
package net.obrotia.jiemiexinsheng.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.obrotia.jiemiexinsheng.client.ClientStunCache;

public class StunSyncPacket {
    /** 冻结来源标签。 */
    public static final String SOURCE_BOSS = "boss";
    public static final String SOURCE_GAZE = "gaze";

    private final UUID target;
    private final String source;
    private final int ticks;

    public StunSyncPacket(UUID target, String source, int ticks) {
        this.target = target;
        this.source = source;
        this.ticks = ticks;
    }

    public static void encode(StunSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.target);
        buf.m_130070_(msg.source);
        buf.m_130130_(msg.ticks);
    }

    public static StunSyncPacket decode(FriendlyByteBuf buf) {
        // Reads fields in the order encode writes them: UUID, then the source string, then the
        // ticks. Changing only one side breaks decoding.
        return new StunSyncPacket(buf.m_130259_(), buf.m_130277_(), buf.m_130242_());
    }

    public static void handle(StunSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> ClientStunCache.set(msg.target, msg.source, msg.ticks));
        context.setPacketHandled(true);
    }
}
