// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.MultiBufferSource: one vertex buffer per render type, drawn at endBatch.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            BufferBuilder builder = builders.computeIfAbsent(type, t -> new BufferBuilder(256));
            if (!builder.building()) {
                builder.m_166779_(type.mode, type.format);
            }
            return builder;
        }

        public void m_109911_() {
            for (BufferBuilder builder : builders.values()) {
                if (builder.building()) {
                    builder.m_85721_();
                    // This stub only records the vertex count, while Minecraft's endBatch uploads
                    // the buffer and draws it with the render type's setup.
                    RenderSystem.recordDraw(builder.finishedVertexCount());
                }
            }
        }
    }
}
