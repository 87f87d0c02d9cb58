// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.EffectInstance: a post-processing program read from its JSON.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.shaders.ShaderJson;
import java.io.IOException;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class EffectInstance {
    private final Map<String, Uniform> uniforms;

    public EffectInstance(ResourceManager resources, String name) throws IOException {
        ResourceLocation id = new ResourceLocation(name);
        ResourceLocation json = new ResourceLocation(id.m_135827_(), "shaders/program/" + id.m_135815_() + ".json");
        Map<String, Object> root = ShaderJson.read(resources, json);
        // Only the uniforms are read; no shaders are compiled as in the game.
        this.uniforms = ShaderJson.uniforms(root, json.toString());
    }

    public Uniform m_108952_(String uniformName) {
        return uniforms.get(uniformName);
    }
}
