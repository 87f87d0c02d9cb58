/*
 * Renders the boss with a humanoid model and picks one of three textures from getSkinId. Before
 * the body it may draw charge beams: randomly oriented triangular spikes fanning from a point one
 * block above the origin. Their count, length, width and twist grow as getJudgeRemain counts down
 * relative to JiemieConfig.judgementCountdown. While getFxProgress is in [0, 120), neither the
 * body nor the beams are drawn.
 */
package net.obrotia.jiemiexinsheng.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix4f;
import com.mojang.math.Vector3f;

import java.util.Random;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.obrotia.jiemiexinsheng.config.JiemieConfig;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;

/**
 * 头领渲染：按 {@link TerminusEntity#getSkinId()} 选择三套贴图(P1/P2/Final)，
 * 审判倒计时期间额外绘制蓄力光束。
 */
public class TerminusRenderer extends HumanoidMobRenderer<TerminusEntity, TerminusModel<TerminusEntity>> {

    private static final ResourceLocation TEX_P1 = new ResourceLocation("jiemiexinsheng", "textures/entity/terminus_p1.png");
    private static final ResourceLocation TEX_P2 = new ResourceLocation("jiemiexinsheng", "textures/entity/terminus_p2.png");
    private static final ResourceLocation TEX_FINAL = new ResourceLocation("jiemiexinsheng", "textures/entity/terminus_final.png");

    /** √3/2 = cos(30°)，光束三角截面的顶点偏移。 */
    private static final float HALF_SQRT_3 = (float) (Math.sqrt(3.0) / 2.0);

    public TerminusRenderer(EntityRendererProvider.Context context) {
        super(context, new TerminusModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(TerminusEntity entity) {
        // Skin 1 maps to P2 and 2 maps to FINAL. 0, negative values and anything else fall back to
        // P1.
        return switch (entity.getSkinId()) {
            case 1 -> TEX_P2;
            case 2 -> TEX_FINAL;
            default -> TEX_P1;
        };
    }

    /**
     * 特效进度处于 [0, 120) 时整体不渲染；审判倒计时有效时先绘制蓄力光束。
     */
    @Override
    public void m_7392_(TerminusEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        int fxProgress = entity.getFxProgress();
        // Example: progress -1 or 120 lets rendering continue, while 0 through 119 hide the entity
        // completely, beams included.
        if (fxProgress >= 0 && fxProgress < 120) {
            return;
        }
        int remain = entity.getJudgeRemain();
        // A negative remaining count draws only the body.
        if (remain >= 0) {
            renderChargeBeams(remain, partialTicks, poseStack, buffer);
        }
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * 蓄力光束：随倒计时推进，光束数量、长度与宽度逐渐增加。
     *
     * @param remain       剩余 tick
     * @param partialTicks 插值
     * @param poseStack    变换栈
     * @param buffer       缓冲
     */
    private static void renderChargeBeams(int remain, float partialTicks, PoseStack poseStack, MultiBufferSource buffer) {
        // 已过时间占倒计时总长的比例，限制在 (0, 1]
        int total = Math.max(1, JiemieConfig.judgementCountdown());
        // remain above total is clamped, so elapsed then equals partialTicks. Example: total 100,
        // remain 40 and partialTicks 0.5 give elapsed 60.5 and progress 0.605.
        float elapsed = total - Math.min(remain, total) + partialTicks;
        float progress = elapsed / total;
        if (progress <= 0.0F) {
            return;
        }
        // progress exceeds 1 only when remain is 0 and partialTicks pushes elapsed past total.
        if (progress > 1.0F) {
            progress = 1.0F;
        }

        // Every frame replays the same random sequence, so beam i always gets the same angles,
        // length and width, and a larger beamCount only appends beams.
        Random rand = new Random(432L); // 固定种子，使光束分布每帧一致
        final VertexConsumer builder = buffer.m_6299_(RenderType.m_110502_());
        poseStack.m_85836_();
        // The fan origin is raised one block. The stack entry opened just before is closed after
        // the loop, so the body render sees an unchanged stack.
        poseStack.m_85837_(0.0, 1.0, 0.0);
        // The beam count follows (p + p²)/2 × 60: progress 0.605 gives 29 beams and progress 1 gives
        // 60.
        final int beamCount = (int) ((progress + progress * progress) / 2.0F * 60.0F);
        for (int i = 0; i < beamCount; i++) {
            // Rotations are never reset between beams, so each beam's orientation builds on every
            // earlier one. The progress × 90° term therefore twists the whole fan as the countdown
            // advances.
            poseStack.m_85845_(Vector3f.f_122223_.m_122240_(rand.nextFloat() * 360.0F));
            poseStack.m_85845_(Vector3f.f_122225_.m_122240_(rand.nextFloat() * 360.0F));
            poseStack.m_85845_(Vector3f.f_122227_.m_122240_(rand.nextFloat() * 360.0F));
            poseStack.m_85845_(Vector3f.f_122223_.m_122240_(rand.nextFloat() * 360.0F));
            poseStack.m_85845_(Vector3f.f_122225_.m_122240_(rand.nextFloat() * 360.0F));
            poseStack.m_85845_(Vector3f.f_122227_.m_122240_(rand.nextFloat() * 360.0F + progress * 90.0F));
            // Length ranges over [5 + 10p, 25 + 10p) and width over [1 + 2p, 3 + 2p).
            final float length = rand.nextFloat() * 20.0F + 5.0F + progress * 10.0F;
            final float width = rand.nextFloat() * 2.0F + 1.0F + progress * 2.0F;
            final Matrix4f matrix = poseStack.m_85850_().m_85861_();
            // 中心顶点为白色，外侧三个顶点为品红色
            vertex01(builder, matrix, 255);
            // Each beam is three triangles from the origin to the edges of a triangle at height
            // length, forming the open sides of a pyramid.
            vertex2(builder, matrix, length, width);
            vertex3(builder, matrix, length, width);
            vertex01(builder, matrix, 255);
            vertex3(builder, matrix, length, width);
            vertex4(builder, matrix, length, width);
            vertex01(builder, matrix, 255);
            vertex4(builder, matrix, length, width);
            vertex2(builder, matrix, length, width);
        }
        poseStack.m_85849_();
    }

    /**
     * alpha is always passed as 255 by its callers.
     */
    private static void vertex01(VertexConsumer builder, Matrix4f matrix4f, int alpha) {
        builder.m_85982_(matrix4f, 0.0F, 0.0F, 0.0F).m_6122_(255, 255, 255, alpha).m_5752_();
    }

    private static void vertex2(VertexConsumer builder, Matrix4f matrix4f, float length, float width) {
        // vertex2, vertex3 and vertex4 lie at distance width from the beam axis, 120° apart, at
        // (−√3/2·w, −w/2), (√3/2·w, −w/2) and (0, w) in x/z.
        builder.m_85982_(matrix4f, -HALF_SQRT_3 * width, length, -0.5F * width).m_6122_(255, 0, 255, 255).m_5752_();
    }

    private static void vertex3(VertexConsumer builder, Matrix4f matrix4f, float length, float width) {
        builder.m_85982_(matrix4f, HALF_SQRT_3 * width, length, -0.5F * width).m_6122_(255, 0, 255, 255).m_5752_();
    }

    private static void vertex4(VertexConsumer builder, Matrix4f matrix4f, float length, float width) {
        builder.m_85982_(matrix4f, 0.0F, length, width).m_6122_(255, 0, 255, 255).m_5752_();
    }
}
