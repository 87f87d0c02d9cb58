// Stand-in for Minecraft 1.18.2 com.mojang.blaze3d.platform.Window: framebuffer size and GUI scale (no real window).
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width;
    private final int height;
    private final int guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int m_85441_() {
        return width;
    }

    public int m_85442_() {
        return height;
    }

    public int m_85445_() {
        return (int) Math.ceil(width / (double) guiScale);
    }

    public int m_85446_() {
        return (int) Math.ceil(height / (double) guiScale);
    }
}
