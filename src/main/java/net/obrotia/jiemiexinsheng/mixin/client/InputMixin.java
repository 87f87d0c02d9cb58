/*
 * Runs after KeyboardInput.m_7606_ has filled in this tick's input, and overwrites that result for
 * the local player when ClientStunCache reports the player frozen. Code that reads these fields
 * afterwards then sees no movement or actions.
 */
package net.obrotia.jiemiexinsheng.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.obrotia.jiemiexinsheng.client.ClientStunCache;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// 冻结时改写客户端 Input：
// - 移动输入分量清零（leftImpulse / forwardImpulse）
// - 跳跃/潜行清零（jumping / shiftKeyDown）
@SuppressWarnings("UnusedMixin")
@Mixin(KeyboardInput.class)
public class InputMixin extends Input {

    /**
     * TAIL runs after the original method has written the fields, so these zeros are not
     * overwritten later in the same call.
     */
    @Inject(method = "m_7606_", at = @At("TAIL"), remap = false)
    private void jiemie$freezeInput(boolean hasImpulse, CallbackInfo ci) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With no local player, for example before joining a world, there is nothing to freeze.
        if (player == null) return;

        // 冻结状态来自服务端同步到 ClientStunCache 的数据
        if (!ClientStunCache.isFrozen(player.m_142081_())) return;

        // 一次性归零所有方向 + 动作输入
        this.f_108566_ = 0.0F;
        this.f_108567_ = 0.0F;
        this.f_108572_ = false;
        this.f_108573_ = false;
    }
}
