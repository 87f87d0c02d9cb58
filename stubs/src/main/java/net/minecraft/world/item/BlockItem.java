// Stand-in for Minecraft 1.18.2 net.minecraft.world.item.BlockItem: item that places its block on the clicked face.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos target = context.m_8083_().m_142300_(context.getClickedFace());
        // Only the neighbour across the clicked face is tried here, while the game uses the
        // clicked block itself when it is replaceable, like grass.
        if (!level.m_8055_(target).m_60795_()) {
            return InteractionResult.FAIL;
        }
        if (!level.f_46443_) {
            level.m_7731_(target, block.m_49966_(), 3);
            Player player = context.m_43723_();
            if (player == null || !player.m_150110_().f_35937_) {
                context.m_43722_().m_41774_(1);
            }
        }
        return InteractionResult.SUCCESS;
    }

    // Blocks are named block.<namespace>.<path>.
    @Override
    public String getDescriptionId() {
        ResourceLocation id = getRegistryName();
        return id == null ? super.getDescriptionId() : "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }
}
