// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.texture.TextureManager: the client's texture registry (no GPU textures are made).
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
