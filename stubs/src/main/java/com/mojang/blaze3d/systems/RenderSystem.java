// Stand-in for Minecraft 1.18.2 com.mojang.blaze3d.systems.RenderSystem: GL state calls do nothing (no GPU); textures bound and vertices drawn are kept.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();
    private static long drawnVertices;

    /**
     * Like the other state calls here, an empty body: Minecraft's RenderSystem applies this GL
     * state.
     */
    public static void m_69408_(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
    }

    public static void m_69453_() {
    }

    public static void m_69458_(boolean mask) {
    }

    public static void m_69461_() {
    }

    public static void m_69478_() {
    }

    public static void m_69464_() {
    }

    public static void m_69481_() {
    }

    public static void m_69482_() {
    }

    public static void m_157427_(Supplier<ShaderInstance> supplier) {
    }

    public static void m_157429_(float r, float g, float b, float a) {
    }

    /**
     * Only records the location per unit; Minecraft resolves it through the texture manager to a
     * GL texture id.
     */
    public static void m_157456_(int unit, ResourceLocation texture) {
        shaderTextures.put(unit, texture);
    }

    public static void recordDraw(int vertices) {
        drawnVertices += vertices;
    }

    public static long drawnVertices() {
        return drawnVertices;
    }

    public static String describeState() {
        return "textures=" + shaderTextures;
    }
}
