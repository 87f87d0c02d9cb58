// Stand-in for Minecraft 1.18.2 com.mojang.blaze3d.vertex.VertexBuffer: holds an uploaded mesh and draws it with a shader.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Matrix4f;
import net.minecraft.client.renderer.ShaderInstance;

public class VertexBuffer implements AutoCloseable {
    private int vertexCount;

    public void m_85925_(BufferBuilder builder) {
        if (builder.building()) {
            throw new IllegalStateException("BufferBuilder not finished");
        }
        vertexCount = builder.finishedVertexCount();
    }

    /**
     * Matrices and shader are ignored; only the vertex count is tallied.
     */
    public void m_166867_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        RenderSystem.recordDraw(vertexCount);
    }

    @Override
    public void close() {
        vertexCount = 0;
    }
}
