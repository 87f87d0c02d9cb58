// Stand-in for Minecraft 1.18.2 net.minecraft.world.level.block.Block: a block type with its default state and state ids.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();

    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        // Each block has one state here; Minecraft builds one per property combination.
        this.defaultState = new BlockState(this);
        synchronized (STATE_IDS) {
            STATE_IDS.add(defaultState);
        }
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public static int m_49956_(BlockState state) {
        synchronized (STATE_IDS) {
            return state == null ? 0 : Math.max(0, STATE_IDS.indexOf(state));
        }
    }
}
