// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.RenderType: a named vertex format and draw mode with its GL state.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    /**
     * These types carry only a format and a mode, with none of Minecraft's GL state setup.
     */
    private static final RenderType LIGHTNING = new RenderType(DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS);
    private static final RenderType SOLID = new RenderType(DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS);
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT_NO_CULL = new HashMap<>();

    final VertexFormat format;
    final VertexFormat.Mode mode;

    private RenderType(VertexFormat format, VertexFormat.Mode mode) {
        this.format = format;
        this.mode = mode;
    }

    public static RenderType m_110502_() {
        return LIGHTNING;
    }

    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture,
                t -> new RenderType(DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS));
    }
}
