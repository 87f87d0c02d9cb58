/*
 * Cancels a rise in a player's health at the start of setHealth while the judgement no-heal state
 * holds, so the health stays unchanged.
 */
package net.obrotia.jiemiexinsheng.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.obrotia.jiemiexinsheng.event.PlayerRestrictionHandler;
import net.obrotia.jiemiexinsheng.util.HealAuthorizer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 在 {@link LivingEntity#setHealth(float)} 入口拦截玩家处于审判禁疗状态时的回血。
 * <p>
 * 放行：非玩家实体、经 {@link HealAuthorizer} 授权的调用、已死亡或刚出生（tickCount &lt;= 0）的玩家、
 * 未提升血量的调用、以及未处于禁疗状态的玩家。
 * </p>
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityHealthMixin {

    /** 容差：避免浮点误差把未提升的血量误判为回血。 */
    private static final float JIEMIE_HEALTH_EPSILON = 0.001f;

    @Inject(method = "m_21153_", at = @At("HEAD"), cancellable = true, remap = false)
    private void jiemie$blockHealInJudgement(float value, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof Player p)) return;
        if (HealAuthorizer.isAuthorized()) return;
        if (self.m_21224_()) return;
        if (p.f_19797_ <= 0) return;
        // The epsilon treats tiny rises as non-heals: at 10.0 health, setting 10.0005 passes
        // through, while 10.01 goes on to the next check. Lowering health is never blocked.
        if (value <= self.m_21223_() + JIEMIE_HEALTH_EPSILON) return;
        // The no-heal lookup runs last, after the cheaper checks have ruled out every other case.
        if (!PlayerRestrictionHandler.isJudgementNoHeal(self)) return;
        ci.cancel();
    }
}
