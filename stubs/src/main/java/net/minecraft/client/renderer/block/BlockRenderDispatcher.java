// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.block.BlockRenderDispatcher: draws a block state as a full cube model.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final ModelPart cube = new ModelPart(List.of(new ModelPart.Cube(0, 0, 0, 16, 16, 16)), Map.of());

    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        if (state.m_60799_() != RenderShape.MODEL) {
            return;
        }
        // Every MODEL-shaped state draws as this same solid cube, where Minecraft draws the
        // state's baked model.
        cube.render(poseStack, buffers.m_6299_(RenderType.solid()), light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
