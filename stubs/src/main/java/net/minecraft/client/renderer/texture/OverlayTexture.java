// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.texture.OverlayTexture: packed overlay coordinates (hurt/white flash).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = pack(0, 10);

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
