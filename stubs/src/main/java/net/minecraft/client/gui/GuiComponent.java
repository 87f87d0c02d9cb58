// Stand-in for Minecraft 1.18.2 net.minecraft.client.gui.GuiComponent: draws textured screen rectangles.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Matrix4f;

public abstract class GuiComponent {
    public static void m_93160_(PoseStack pose, int x, int y, int width, int height, float u, float v,
                                int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // Sets no shader before drawing, whereas Minecraft's blit first binds the position-texture
        // shader.
        Matrix4f m = pose.m_85850_().m_85861_();
        float u0 = u / textureWidth;
        float u1 = (u + uWidth) / textureWidth;
        float v0 = v / textureHeight;
        float v1 = (v + vHeight) / textureHeight;
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder builder = tesselator.m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
        builder.m_85982_(m, x, y + height, 0.0F).m_7421_(u0, v1).m_5752_();
        builder.m_85982_(m, x + width, y + height, 0.0F).m_7421_(u1, v1).m_5752_();
        builder.m_85982_(m, x + width, y, 0.0F).m_7421_(u1, v0).m_5752_();
        builder.m_85982_(m, x, y, 0.0F).m_7421_(u0, v0).m_5752_();
        tesselator.m_85914_();
    }
}
