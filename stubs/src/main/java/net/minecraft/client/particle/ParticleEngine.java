// Stand-in for Minecraft 1.18.2 net.minecraft.client.particle.ParticleEngine: providers by particle type; spawned particles tick and expire.
package net.minecraft.client.particle;

import com.mojang.blaze3d.shaders.ShaderJson;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private final ResourceManager resourceManager;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    protected ClientLevel level;

    public ParticleEngine(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Reads the sprite list at registration, while the public engine fills sprite sets on each
        // resource reload.
        providers.put(type, registration.create(new MutableSpriteSet(loadSprites(type))));
    }

    private List<TextureAtlasSprite> loadSprites(ParticleType<?> type) {
        ResourceLocation key = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        ResourceLocation json = new ResourceLocation(key.m_135827_(), "particles/" + key.m_135815_() + ".json");
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try {
            for (Object texture : ShaderJson.array(ShaderJson.read(resourceManager, json).get("textures"), json + " textures")) {
                // Each texture entry yields a blank sprite, with no atlas stitching as in the
                // game.
                sprites.add(new TextureAtlasSprite());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Missing texture list for particle " + key + ": " + e.getMessage(), e);
        }
        return sprites;
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        if (provider == null || level == null) {
            return null;
        }
        Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd);
        if (particle != null) {
            // Added at once with no per-type cap, unlike the public engine, which queues new
            // particles.
            particles.add(particle);
        }
        return particle;
    }

    public void tick() {
        for (Particle particle : new ArrayList<>(particles)) {
            particle.m_5989_();
        }
        particles.removeIf(p -> !p.isAlive());
    }

    public void render(Camera camera, float partialTick) {
        if (particles.isEmpty()) {
            return;
        }
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder builder = tesselator.m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.PARTICLE);
        // One quad batch for all particles, whatever m_7556_ returns; the public engine batches
        // per render type.
        for (Particle particle : particles) {
            particle.render(builder, camera, partialTick);
        }
        tesselator.m_85914_();
    }

    public List<Particle> getParticles() {
        return Collections.unmodifiableList(particles);
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    static final class MutableSpriteSet implements SpriteSet {
        private final List<TextureAtlasSprite> sprites;

        MutableSpriteSet(List<TextureAtlasSprite> sprites) {
            this.sprites = sprites;
        }

        @Override
        public TextureAtlasSprite get(Random random) {
            return sprites.get(random.nextInt(sprites.size()));
        }
    }
}
