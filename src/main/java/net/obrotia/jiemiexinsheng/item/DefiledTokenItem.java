/*
 * Item whose use on a block is handed to TokenRitual.useDefiledToken, returning its result
 * unchanged; all other behaviour is inherited from Item.
 */
package net.obrotia.jiemiexinsheng.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.obrotia.jiemiexinsheng.logic.TokenRitual;

/**
 * 污邪令：对方块使用时交由 TokenRitual 处理。
 */
public class DefiledTokenItem extends Item {
    public DefiledTokenItem(Properties props) {
        super(props);
    }

    @Override public InteractionResult m_6225_(UseOnContext ctx) {
        return TokenRitual.useDefiledToken(ctx);
    }
}
