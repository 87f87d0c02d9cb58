// Stand-in for Minecraft 1.18.2 com.mojang.blaze3d.platform.GlStateManager: blend factor names.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor {
        SRC_ALPHA,
        ONE
    }

    public enum DestFactor {
        ONE,
        ONE_MINUS_SRC_ALPHA
    }
}
