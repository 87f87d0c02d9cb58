// Stand-in for Minecraft 1.18.2 com.mojang.blaze3d.pipeline.RenderTarget: a framebuffer of a given size (no GPU memory).
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public int width;
    public int height;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
