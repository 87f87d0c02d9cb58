// Stand-in for Minecraft 1.18.2 com.mojang.blaze3d.vertex.Tesselator: the shared immediate-mode buffer; end() draws it.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder(2097152);

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    /**
     * Only tallies vertices; Minecraft uploads and draws the buffer.
     */
    public void m_85914_() {
        builder.m_85721_();
        RenderSystem.recordDraw(builder.finishedVertexCount());
    }
}
