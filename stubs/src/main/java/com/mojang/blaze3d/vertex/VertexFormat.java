// Stand-in for Minecraft 1.18.2 com.mojang.blaze3d.vertex.VertexFormat: named vertex elements and draw modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public VertexFormat(String... elements) {
    }

    public enum Mode {
        TRIANGLES,
        QUADS
    }
}
