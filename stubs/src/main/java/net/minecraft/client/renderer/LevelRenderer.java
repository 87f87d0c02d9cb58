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
    private int ticks;
    private int renderedEntities;

    public LevelRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    // Packed light at a position: the block light its block gives off; sky light only where the dimension has a sky.
    public static int m_109541_(Level level, BlockPos pos) {
        int block = level.m_8055_(pos).getLightEmission();
        int sky = level.m_46472_() == Level.OVERWORLD ? 15 : 0;
        return LightTexture.pack(block, sky);
    }

    public void tick() {
        ticks++;
    }

    public int renderedEntities() {
        return renderedEntities;
    }

    public void renderLevel(PoseStack poseStack, float partialTick, Camera camera, Matrix4f projection) {
        stage(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack, partialTick, camera, projection);
        stage(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, poseStack, partialTick, camera, projection);
        Vec3 cam = camera.m_90583_();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        renderedEntities = 0;
        for (Entity entity : minecraft.f_91073_.m_104735_()) {
            if (entity.m_142081_().equals(minecraft.f_91074_.m_142081_())) {
                continue;
            }
            boolean drawn = minecraft.getEntityRenderDispatcher().render(entity, entity.m_20185_() - cam.f_82479_,
                    entity.m_20186_() - cam.f_82480_, entity.m_20189_() - cam.f_82481_, entity.getYRot(), partialTick,
                    poseStack, buffers, m_109541_(minecraft.f_91073_, entity.m_142538_()));
            if (drawn) {
                renderedEntities++;
            }
        }
        buffers.m_109911_();
        stage(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack, partialTick, camera, projection);
        minecraft.f_91061_.render(camera, partialTick);
        stage(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack, partialTick, camera, projection);
        stage(RenderLevelStageEvent.Stage.AFTER_WEATHER, poseStack, partialTick, camera, projection);
        MinecraftForge.EVENT_BUS.post(new RenderLevelLastEvent(this, poseStack, partialTick, projection));
    }

    private void stage(RenderLevelStageEvent.Stage stage, PoseStack poseStack, float partialTick, Camera camera, Matrix4f projection) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, this, poseStack, projection, ticks, partialTick, camera));
    }
}
