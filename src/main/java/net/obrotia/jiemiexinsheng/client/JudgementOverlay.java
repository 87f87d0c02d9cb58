/*
 * Draws a centered gaze image and a red caption after the full HUD pass, while any TerminusEntity
 * reports a gaze or the local player has time left in ClientGazeCache. The remaining gaze ticks
 * drive the fade-out, and the static gazeTicks counter, which goes up once per drawn frame, drives
 * the fade-in.
 */
package net.obrotia.jiemiexinsheng.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;

/**
 * 终末视觉系统 (Judgement Overlay)
 * 挂载于 RenderGameOverlayEvent.Post 事件总线，用于渲染终末凝视的遮罩与字幕。
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class JudgementOverlay {

    /**
     * Counts render calls in a row that found an active gaze. It drops to 0 as soon as none is
     * found, so each new gaze fades in from nothing.
     */
    private static int gazeTicks = 0;

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // 只在 ALL 节点绘制一次，避免每种 HUD 元素后各画一遍
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        Minecraft mc = Minecraft.m_91087_();
        // This early return leaves gazeTicks as it is, so a fade-in picks up from its old count
        // once drawing starts again.
        if (mc.f_91073_ == null || mc.f_91066_.f_92062_) return;

        LocalPlayer lp = mc.f_91074_;
        // 取世界中所有处于凝视状态（getGazeTicks() >= 0）的终末实体里剩余最少的凝视 tick；
        // 本地玩家在 ClientGazeCache 中有更长的剩余值时以其为准。
        int gazeLeft = -1;
        for (Entity e : mc.f_91073_.m_104735_()) {
            if (e instanceof TerminusEntity t && t.getGazeTicks() >= 0) {
                int g = t.getGazeTicks();
                if (gazeLeft < 0 || g < gazeLeft) gazeLeft = g;
            }
        }
        if (lp != null) {
            int mine = ClientGazeCache.remaining(lp.m_142081_());
            // Example: entities at 50 and 12 ticks give 12, and a cache value of 30 then raises it
            // to 30. With no gazing entity at all, a positive cache value alone sets gazeLeft.
            if (mine > 0 && mine > gazeLeft) gazeLeft = mine;
        }
        if (gazeLeft < 0) { gazeTicks = 0; } else { gazeTicks++; }
        if (gazeLeft >= 0) {
            int screenWidth = mc.m_91268_().m_85445_();
            int screenHeight = mc.m_91268_().m_85446_();

            // 计算屏幕短边的 70% 作为绘制尺寸
            int shortSide = Math.min(screenWidth, screenHeight);
            // Example: a 1000×600 window gives a 420-wide square at x = 290, y = 90.
            int size = (int) (shortSide * 0.7f);
            int x = (screenWidth - size) / 2;
            int y = (screenHeight - size) / 2;

            // 开启混合模式以实现透明度
            RenderSystem.m_69478_();
            RenderSystem.m_69453_();

            // 淡入：按 gazeTicks 计数在前 20 次绘制内渐显
            float fin = Math.min(1f, gazeTicks / 20f);

            // 淡出：凝视仅剩最后 20 tick 时渐隐
            float fout = Math.min(1f, gazeLeft / 20f);

            // 取淡入/淡出中较小者，最大不透明度 0.85
            float alpha = 0.85f * Math.min(fin, fout);
            RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, alpha);
            RenderSystem.m_157456_(0, new ResourceLocation("jiemiexinsheng", "textures/gui/terminus_gaze.png"));
            // 贴图尺寸 1024×1024，整张缩放到 size×size
            GuiComponent.m_93160_(event.getMatrixStack(), x, y, size, size, 0.0F, 0.0F, 1024, 1024, 1024, 1024);
            // 恢复全白着色，避免影响后续 HUD 绘制
            RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);

            // 底部居中字幕
            Component gazeTxt = new TextComponent("§c终末凝视着你");
            int tw = mc.f_91062_.m_92852_(gazeTxt);
            mc.f_91062_.m_92763_(event.getMatrixStack(), gazeTxt, (screenWidth - tw) / 2f, screenHeight - 59f, 0xFFFFFF);

            // Closes the render state opened before the image. It sits inside the same branch, so
            // it runs only when that state was opened.
            RenderSystem.m_69461_();
        }
    }
}
