// Stand-in for Minecraft 1.18.2 com.mojang.blaze3d.vertex.VertexFormat: named vertex elements and draw modes.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final List<String> elements;

    public VertexFormat(String... elements) {
        this.elements = List.of(elements);
    }

    @Override
    public String toString() {
        return "VertexFormat" + elements;
    }

    public enum Mode {
        TRIANGLES,
        QUADS
    }
}
