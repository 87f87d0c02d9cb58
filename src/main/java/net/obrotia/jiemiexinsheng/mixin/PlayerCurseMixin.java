/*
 * Cancels Player.m_36345_ before it runs whenever the player holds the item that
 * ModItems.NEWBORN_SPROUT_ID names, so none of that method's work happens for them.
 */
package net.obrotia.jiemiexinsheng.mixin;

import net.minecraft.world.entity.player.Player;
import net.obrotia.jiemiexinsheng.registry.ModItems;
import net.obrotia.jiemiexinsheng.util.ItemUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerCurseMixin {

    @Inject(method = "m_36345_", at = @At("HEAD"), cancellable = true, remap = false)
    private void jiemie$keepVanishingItems(CallbackInfo ci) {
        // The mixin is merged into Player, so this double cast yields the real player instance.
        Player self = (Player) (Object) this;
        // 持有新生萌芽时，不销毁带消失诅咒的物品
        if (ItemUtil.holds(self, ModItems.NEWBORN_SPROUT_ID)) {
            ci.cancel();
        }
    }
}
