/*
 * Poses a TerminusEntity with the parent humanoid animation. Only while isCasting is true, it then
 * replaces the angles of f_102811_ and f_102812_ with a mirrored raised pose that sways with bob.
 */
package net.obrotia.jiemiexinsheng.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;

/**
 * 头领模型：标准 HumanoidModel；施法时双臂向外上举并轻微摆动。
 */
public class TerminusModel<T extends TerminusEntity> extends HumanoidModel<T> {

    /**
     * This is 0.75π rad (135°), applied with opposite signs to the two parts.
     */
    private static final float ARM_Z_ROT = (float) (Math.PI * 0.75);
    private static final float SWAY_FREQ = 0.6662F;
    private static final float SWAY_AMP = 0.25F;

    public TerminusModel(ModelPart root) {
        super(root);
    }

    @Override
    public void m_6973_(
            T entity,
            float swingProgress,
            float raiseArm,
            float bob,
            float headYaw,
            float headPitch
    ) {
        // The parent setup runs first, so the casting pose overwrites its values every frame. When
        // the entity is not casting, the parent's pose is left unchanged.
        super.m_6973_(entity, swingProgress, raiseArm, bob, headYaw, headPitch);
        if (!entity.isCasting()) {
            return;
        }
        float sway = Mth.m_14089_(bob * SWAY_FREQ) * SWAY_AMP;
        f_102811_.m_104227_(-5F, 2F, 0.0F);
        f_102811_.f_104203_ = sway;
        f_102811_.f_104204_ = 0.0F;
        f_102811_.f_104205_ = ARM_Z_ROT;
        f_102812_.m_104227_(5F, 2F, 0.0F);
        f_102812_.f_104203_ = sway;
        f_102812_.f_104204_ = 0.0F;
        f_102812_.f_104205_ = -ARM_Z_ROT;
    }
}
