// Stand-in for Minecraft 1.18.2 com.mojang.blaze3d.vertex.BufferBuilder: collects vertices between begin and end and counts them.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private boolean building;
    private int vertices;
    private int finishedVertices;
    private boolean vertexOpen;

    /**
     * Capacity is ignored; Minecraft allocates a buffer of that size.
     */
    public BufferBuilder(int capacity) {
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) {
            throw new IllegalStateException("Already building!");
        }
        this.building = true;
        this.vertices = 0;
    }

    public void m_85721_() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        building = false;
        finishedVertices = vertices;
        vertices = 0;
    }

    public boolean building() {
        return building;
    }

    public int finishedVertexCount() {
        return finishedVertices;
    }

    private BufferBuilder element() {
        vertexOpen = true;
        return this;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        return element();
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        return element();
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return element();
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        return element();
    }

    /**
     * Needs only one element, where Minecraft requires every element of the format to be filled.
     */
    @Override
    public void m_5752_() {
        if (!vertexOpen) {
            throw new IllegalStateException("endVertex without vertex data");
        }
        vertexOpen = false;
        vertices++;
    }
}
