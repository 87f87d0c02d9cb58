// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.entity.HumanoidMobRenderer: draws a mob with a humanoid model and its texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, M extends HumanoidModel<T>> extends EntityRenderer<T> {
    protected final M model;

    public HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        float bodyRot = entity.f_20883_;
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F - bodyRot));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.m_85837_(0.0D, -1.501D, 0.0D);
        // Limb swing is always 0 and no layers are drawn; Minecraft takes swing from the walk
        // animation.
        model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTicks, entity.yHeadRot - bodyRot, entity.m_146909_());
        if (!entity.isInvisible()) {
            VertexConsumer vertices = buffer.m_6299_(RenderType.entityCutoutNoCull(m_5478_(entity)));
            model.renderToBuffer(poseStack, vertices, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        poseStack.m_85849_();
    }
}
