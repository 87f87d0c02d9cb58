// Stand-in for Minecraft 1.18.2 net.minecraft.world.level.block.state.BlockState: the (single) state of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Material;

public class BlockState {
    private final Block owner;

    public BlockState(Block owner) {
        this.owner = owner;
    }

    public boolean m_60713_(Block block) {
        return owner == block;
    }

    /**
     * Only this one air block counts as air here; Minecraft also counts cave and void air.
     */
    public boolean m_60795_() {
        return owner == Blocks.f_50016_;
    }

    public Material m_60767_() {
        return owner.properties.material;
    }

    public RenderShape m_60799_() {
        return m_60795_() ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    public FluidState m_60819_() {
        return FluidState.EMPTY;
    }

    public int getLightEmission() {
        return owner.properties.lightEmission.applyAsInt(this);
    }

    @Override
    public String toString() {
        return "BlockState[" + owner + "]";
    }
}
