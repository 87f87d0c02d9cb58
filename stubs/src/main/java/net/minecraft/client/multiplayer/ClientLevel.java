// Stand-in for Minecraft 1.18.2 net.minecraft.client.multiplayer.ClientLevel: the client's view of the integrated server's level (same blocks, entities, time).
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    /**
     * Every query goes to the server level, with no client-side copy or packet delay as in the
     * game.
     */
    private final ServerLevel serverLevel;

    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel.m_46472_(), true);
        this.serverLevel = serverLevel;
    }

    public Iterable<Entity> m_104735_() {
        return serverLevel.m_8583_();
    }

    @Override
    public long m_46467_() {
        return serverLevel.m_46467_();
    }

    @Override
    public boolean m_46749_(BlockPos pos) {
        return serverLevel.m_46749_(pos);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return serverLevel.m_8055_(pos);
    }

    @Override
    public List<? extends Player> m_6907_() {
        return serverLevel.m_6907_();
    }

    @Override
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return serverLevel.m_45976_(type, box);
    }
}
