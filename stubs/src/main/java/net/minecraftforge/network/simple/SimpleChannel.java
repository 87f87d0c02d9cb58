// Stand-in for Forge 40 net.minecraftforge.network.simple.SimpleChannel: indexed messages encoded, decoded and handled per receiving player.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final boolean accepted;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

    private record Codec<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
    }

    public SimpleChannel(boolean accepted) {
        this.accepted = accepted;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        Codec<MSG> codec = new Codec<>(index, encoder, decoder, messageConsumer);
        byIndex.put(index, codec);
        byType.put(messageType, codec);
    }

    // Each named player's client (the local client of this process) receives the message: it is
    // written into a buffer with its index, read back, and handed to its handler.
    @SuppressWarnings("unchecked")
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Codec<MSG> codec = (Codec<MSG>) byType.get(message.getClass());
        // Forge has no such switch; a channel built with false here drops every message unsent.
        if (!accepted) {
            return;
        }
        for (ServerPlayer ignored : target.getPlayers()) {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            buf.m_130130_(codec.index());
            codec.encoder().accept(message, buf);
            // Forge sends the packet over each player's connection, but this stub decodes it and
            // runs its handler at once in this same process.
            receive(buf);
        }
    }

    @SuppressWarnings("unchecked")
    private <MSG> void receive(FriendlyByteBuf buf) {
        Codec<MSG> codec = (Codec<MSG>) byIndex.get(buf.m_130242_());
        MSG decoded = codec.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context();
        codec.handler().accept(decoded, () -> context);
    }
}
