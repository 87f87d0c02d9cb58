// Stand-in for Forge 40 net.minecraftforge.network.PacketDistributor: names the players a packet goes to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player));
    // Every server player in the entity's level (they all track it), the entity itself included if it is one.
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(entity -> {
        List<ServerPlayer> players = new ArrayList<>();
        for (Player p : entity.f_19853_.m_6907_()) {
            if (p instanceof ServerPlayer sp) {
                players.add(sp);
            }
        }
        return players;
    });

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> targets.apply(input.get()));
    }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) {
            this.players = players;
        }

        public List<ServerPlayer> getPlayers() {
            return players.get();
        }
    }
}
