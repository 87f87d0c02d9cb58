// Stand-in for Minecraft 1.18.2 com.mojang.blaze3d.systems.RenderSystem: GL state calls recorded (no GPU), draws counted.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static boolean blend;
    private static String blendFunc = "SRC_ALPHA,ONE_MINUS_SRC_ALPHA";
    private static boolean depthMask = true;
    private static boolean cull = true;
    private static boolean depthTest;
    private static Supplier<ShaderInstance> shader = () -> null;
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();
    private static long drawCalls;
    private static long drawnVertices;

    public static void m_69408_(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        blendFunc = src + "," + dst;
    }

    public static void m_69453_() {
        m_69408_(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
    }

    public static void m_69458_(boolean mask) {
        depthMask = mask;
    }

    public static void m_69461_() {
        blend = false;
    }

    public static void m_69478_() {
        blend = true;
    }

    public static void m_69464_() {
        cull = false;
    }

    public static void m_69481_() {
        cull = true;
    }

    public static void m_69482_() {
        depthTest = true;
    }

    public static void m_157427_(Supplier<ShaderInstance> supplier) {
        shader = supplier;
    }

    public static void m_157429_(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void m_157456_(int unit, ResourceLocation texture) {
        shaderTextures.put(unit, texture);
    }

    public static void recordDraw(int vertices) {
        drawCalls++;
        drawnVertices += vertices;
    }

    public static long drawCalls() {
        return drawCalls;
    }

    public static long drawnVertices() {
        return drawnVertices;
    }

    public static String describeState() {
        return "blend=" + blend + "(" + blendFunc + ") depthMask=" + depthMask + " depthTest=" + depthTest
                + " cull=" + cull + " shaderColor=" + java.util.Arrays.toString(shaderColor)
                + " textures=" + shaderTextures + " shader=" + shader.get();
    }
}
