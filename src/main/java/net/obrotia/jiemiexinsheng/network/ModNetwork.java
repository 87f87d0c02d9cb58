/*
 * Creates the mod's single SimpleChannel and binds the three packet classes to it; register must
 * run before any packet, such as one from BgmPacket.send, goes through CHANNEL.
 */
package net.obrotia.jiemiexinsheng.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * 终焉网络通道：注册三个包
 *
 * 振刀硬直（{@link StunSyncPacket}）;
 * 注视视线（{@link GazeSyncPacket}）;
 * BGM 切换（{@link BgmPacket}）。
 */
public final class ModNetwork {

    private static final String PROTOCOL = "1";

    /**
     * Both sides accept only the exact PROTOCOL string, so a peer built with a different value is
     * rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("jiemiexinsheng", "main"), () -> PROTOCOL, PROTOCOL::equals,
            PROTOCOL::equals);

    private ModNetwork() {
    }

    public static void register() {
        // Discriminators follow call order (0 stun, 1 gaze, 2 BGM); reordering changes the ids on
        // the wire, so client and server must register in the same order.
        int id = 0;
        CHANNEL.registerMessage(id++, StunSyncPacket.class, StunSyncPacket::encode, StunSyncPacket::decode, StunSyncPacket::handle);
        CHANNEL.registerMessage(id++, GazeSyncPacket.class, GazeSyncPacket::encode, GazeSyncPacket::decode, GazeSyncPacket::handle);
        CHANNEL.registerMessage(id++, BgmPacket.class, BgmPacket::encode, BgmPacket::decode, BgmPacket::handle);
    }
}
