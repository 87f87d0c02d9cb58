/*
 * Item that forwards block use and in-air use to TokenRitual, keeping Item's own in-air behaviour
 * whenever the ritual declines.
 */
package net.obrotia.jiemiexinsheng.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.obrotia.jiemiexinsheng.logic.TokenRitual;

/**
 * 追因令：对方块或对空使用时交由 TokenRitual 处理。
 */
public class SummonTokenItem extends Item {
    public SummonTokenItem(Properties props) {
        super(props);
    }

    @Override public InteractionResult m_6225_(UseOnContext ctx) {
        return TokenRitual.useSummonToken(ctx);
    }

    /** 对空使用：TokenRitual 不处理时回落到默认行为 */
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        InteractionResult r = TokenRitual.useSummonTokenInAir(level, player, hand);
        // Only PASS falls back to the superclass; any other ritual result, including a failure, is
        // reported through m_19090_ wrapping the stack held in that hand.
        if (r == InteractionResult.PASS) return super.m_7203_(level, player, hand);
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
}
