/*
 * Carries a boss entity id and a BgmTrack from server to client. send builds the packet and
 * targets every client tracking the boss. encode and decode move both values in the same order,
 * and handle passes them to ClientBgmPlayer.onPacket.
 */
package net.obrotia.jiemiexinsheng.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.obrotia.jiemiexinsheng.client.ClientBgmPlayer;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.logic.BgmTrack;

/** S→C：启动/切换某个 boss 对应的客户端 BGM。 */
public final class BgmPacket {
    private final int entityId;
    private final BgmTrack track;

    public BgmPacket(int entityId, BgmTrack track) {
        this.entityId = entityId;
        this.track = track;
    }

    public int getEntityId() { return entityId; }

    public BgmTrack getTrack() { return track; }

    /**
     * Field order here must match decode: the entity id first, then the track's id.
     */
    public static void encode(BgmPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.m_130130_(msg.track.id());
    }

    public static BgmPacket decode(FriendlyByteBuf buf) {
        return new BgmPacket(buf.m_130242_(), BgmTrack.byId(buf.m_130242_()));
    }

    public static void handle(BgmPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // onPacket is deferred through enqueueWork so it runs on the main thread instead of the
        // network thread, while the packet is marked handled at once.
        context.enqueueWork(() -> ClientBgmPlayer.onPacket(msg.entityId, msg.track));
        context.setPacketHandled(true);
    }

    /** 服务端：把当前曲目广播给追踪该 boss 实体的客户端。 */
    public static void send(TerminusEntity boss, BgmTrack track) {
        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> boss), new BgmPacket(boss.m_142049_(), track));
    }
}
