/*
 * Runs at the start of the Curios slot's pickup check and forces it to return true whenever the
 * player holds the item that ModItems.NEWBORN_SPROUT_ID names. Otherwise the slot's own rule
 * decides.
 */
package net.obrotia.jiemiexinsheng.mixin;

import net.minecraft.world.entity.player.Player;
import net.obrotia.jiemiexinsheng.registry.ModItems;
import net.obrotia.jiemiexinsheng.util.ItemUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.theillusivec4.curios.common.inventory.CurioSlot;

// 同时列出 mayPickup 与其混淆名 m_8010_，require = 0 允许其中一个不存在。
@SuppressWarnings("UnusedMixin")
@Mixin(value = CurioSlot.class, remap = false)
public abstract class CuriosUnequipMixin {

    @Inject(method = { "mayPickup", "m_8010_" }, at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void jiemie$allowUnequipBoundRelic(Player player, CallbackInfoReturnable<Boolean> cir) {
        // A null player falls through to the original check unchanged.
        if (player == null) return;
        // 持有新生萌芽时，总允许从饰品槽取下物品
        if (ItemUtil.holds(player, ModItems.NEWBORN_SPROUT_ID)) {
            // Setting a return value on a cancellable HEAD injection skips the original method
            // body entirely.
            cir.setReturnValue(true);
        }
    }
}
