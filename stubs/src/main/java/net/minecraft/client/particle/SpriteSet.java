// Stand-in for Minecraft 1.18.2 net.minecraft.client.particle.SpriteSet: the sprites of one particle type.
package net.minecraft.client.particle;

import java.util.Random;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface SpriteSet {
    TextureAtlasSprite get(Random random);
}
