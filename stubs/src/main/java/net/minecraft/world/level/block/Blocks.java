// Stand-in for Minecraft 1.18.2 net.minecraft.world.level.block.Blocks: the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;

public class Blocks {
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_60939_(Material.AIR)); // AIR
    public static final Block f_50752_ = new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60978_(-1.0F)); // BEDROCK
}
