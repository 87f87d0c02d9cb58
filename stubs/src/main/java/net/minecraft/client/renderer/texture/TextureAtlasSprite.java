// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.texture.TextureAtlasSprite: a named texture with its UV box (whole texture here).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    public float getU0() {
        return 0.0F;
    }

    public float getU1() {
        return 1.0F;
    }

    public float getV0() {
        return 0.0F;
    }

    public float getV1() {
        return 1.0F;
    }
}
