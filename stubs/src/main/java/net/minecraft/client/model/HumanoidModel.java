// Stand-in for Minecraft 1.18.2 net.minecraft.client.model.HumanoidModel: head, body, arms and legs with the walking pose.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private static final float DEG = (float) (Math.PI / 180.0);

    public final ModelPart head;
    public final ModelPart body;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    public HumanoidModel(ModelPart root) {
        this.head = root.getChild("head");
        this.body = root.getChild("body");
        this.f_102811_ = root.getChild("right_arm");
        this.f_102812_ = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    public static ModelPart createRoot() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        // No hat part is added, unlike the public humanoid layer, which includes one.
        parts.put("head", part(0, 0, 0, new ModelPart.Cube(-4, -8, -4, 8, 8, 8)));
        parts.put("body", part(0, 0, 0, new ModelPart.Cube(-4, 0, -2, 8, 12, 4)));
        parts.put("right_arm", part(-5, 2, 0, new ModelPart.Cube(-3, -2, -2, 4, 12, 4)));
        parts.put("left_arm", part(5, 2, 0, new ModelPart.Cube(-1, -2, -2, 4, 12, 4)));
        parts.put("right_leg", part(-1.9F, 12, 0, new ModelPart.Cube(-2, 0, -2, 4, 12, 4)));
        parts.put("left_leg", part(1.9F, 12, 0, new ModelPart.Cube(-2, 0, -2, 4, 12, 4)));
        return new ModelPart(List.of(), parts);
    }

    private static ModelPart part(float x, float y, float z, ModelPart.Cube cube) {
        ModelPart part = new ModelPart(List.of(cube), Map.of());
        part.m_104227_(x, y, z);
        return part;
    }

    /**
     * Only the walk swing, head look and idle arm sway are posed here; the public model also
     * applies riding, sneaking, arm poses, attack and swim poses.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.f_104204_ = netHeadYaw * DEG;
        head.f_104203_ = headPitch * DEG;
        body.f_104204_ = 0.0F;
        f_102811_.m_104227_(-5.0F, 2.0F, 0.0F);
        f_102812_.m_104227_(5.0F, 2.0F, 0.0F);
        f_102811_.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * limbSwingAmount;
        f_102812_.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
        f_102811_.f_104204_ = 0.0F;
        f_102812_.f_104204_ = 0.0F;
        f_102811_.f_104205_ = Mth.m_14089_(ageInTicks * 0.09F) * 0.05F + 0.05F;
        f_102812_.f_104205_ = -(Mth.m_14089_(ageInTicks * 0.09F) * 0.05F + 0.05F);
        f_102811_.f_104203_ += Mth.m_14031_(ageInTicks * 0.067F) * 0.05F;
        f_102812_.f_104203_ -= Mth.m_14031_(ageInTicks * 0.067F) * 0.05F;
        rightLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        leftLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        rightLeg.f_104204_ = 0.0F;
        leftLeg.f_104204_ = 0.0F;
    }

    public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        for (ModelPart part : List.of(head, body, f_102811_, f_102812_, rightLeg, leftLeg)) {
            part.render(pose, buffer, light, overlay, r, g, b, a);
        }
    }
}
