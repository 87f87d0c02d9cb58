// Stand-in for Minecraft 1.18.2 net.minecraft.world.item.context.UseOnContext: a player using a held item on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final Level level;
    private final ItemStack itemStack;
    private final BlockPos clickedPos;
    private final Direction clickedFace;

    /**
     * The game builds this from a block hit result, which also carries the exact hit point, while
     * here there is only the position and the face.
     */
    public UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos, Direction clickedFace) {
        this.player = player;
        this.hand = hand;
        this.level = player.f_19853_;
        this.itemStack = player.m_21120_(hand);
        this.clickedPos = clickedPos;
        this.clickedFace = clickedFace;
    }

    public Player m_43723_() {
        return player;
    }

    public InteractionHand m_43724_() {
        return hand;
    }

    public Level m_43725_() {
        return level;
    }

    public ItemStack m_43722_() {
        return itemStack;
    }

    public BlockPos m_8083_() {
        return clickedPos;
    }

    public Direction getClickedFace() {
        return clickedFace;
    }
}
