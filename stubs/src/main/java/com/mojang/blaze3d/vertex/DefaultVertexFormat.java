// Stand-in for Minecraft 1.18.2 com.mojang.blaze3d.vertex.DefaultVertexFormat: the vertex formats the mod and host draw with.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /**
     * This VertexFormat ignores its element names, so these formats carry no layout or byte size.
     */
    public static final VertexFormat f_85815_ = new VertexFormat("Position", "Color");
    public static final VertexFormat f_85818_ = new VertexFormat("Position", "Color", "UV0");
    public static final VertexFormat f_166851_ = new VertexFormat("Position", "Color", "Normal");
    public static final VertexFormat PARTICLE = new VertexFormat("Position", "UV0", "Color", "UV2");
    public static final VertexFormat POSITION_TEX = new VertexFormat("Position", "UV0");
    public static final VertexFormat NEW_ENTITY = new VertexFormat("Position", "Color", "UV0", "UV1", "UV2", "Normal");
    public static final VertexFormat BLOCK = new VertexFormat("Position", "Color", "UV0", "UV2", "Normal");
}
