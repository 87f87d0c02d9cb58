// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.LightTexture: the lightmap (bound as texture unit 2) and packed light values.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.resources.ResourceLocation;

public class LightTexture {
    private static final ResourceLocation LIGHTMAP = new ResourceLocation("minecraft", "dynamic/light_map_1");

    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }

    public void m_109896_() {
        RenderSystem.m_157456_(2, LIGHTMAP);
    }

    public void m_109891_() {
        RenderSystem.m_157456_(2, null);
    }
}
