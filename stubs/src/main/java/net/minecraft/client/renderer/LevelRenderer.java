// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.LevelRenderer: draws the level in stages (entities through their renderers, particles).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelLastEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

public class LevelRenderer {
    private final Minecraft minecraft;

    public LevelRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    // Packed light at a position: the block light its block gives off; sky light only where the dimension has a sky.
    public static int m_109541_(Level level, BlockPos pos) {
        // Minecraft reads both levels from the level's light engine, with block light no lower
        // than this emission; this stub takes block light from the emission alone and sky light
        // from the dimension alone.
        int block = level.m_8055_(pos).getLightEmission();
        int sky = level.m_46472_() == Level.OVERWORLD ? 15 : 0;
        return LightTexture.pack(block, sky);
    }

    public void renderLevel(PoseStack poseStack, float partialTick, Camera camera, Matrix4f projection) {
        Vec3 cam = camera.m_90583_();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        for (Entity entity : minecraft.f_91073_.m_104735_()) {
            if (entity.m_142081_().equals(minecraft.f_91074_.m_142081_())) {
                continue;
            }
            minecraft.getEntityRenderDispatcher().render(entity, entity.m_20185_() - cam.f_82479_,
                    entity.m_20186_() - cam.f_82480_, entity.m_20189_() - cam.f_82481_, entity.getYRot(), partialTick,
                    poseStack, buffers, m_109541_(minecraft.f_91073_, entity.m_142538_()));
        }
        buffers.m_109911_();
        minecraft.f_91061_.render(camera, partialTick);
        stage(RenderLevelStageEvent.Stage.AFTER_WEATHER, partialTick);
        MinecraftForge.EVENT_BUS.post(new RenderLevelLastEvent(poseStack, partialTick, projection));
    }

    private void stage(RenderLevelStageEvent.Stage stage, float partialTick) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, partialTick));
    }
}
