// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.ShaderInstance: a core shader read from its JSON, uniforms by name.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.shaders.ShaderJson;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class ShaderInstance {
    private final Map<String, Uniform> uniforms;

    /**
     * The format is ignored and no GL program is compiled, unlike Minecraft, which links the
     * JSON's programs.
     */
    public ShaderInstance(ResourceManager resources, ResourceLocation shaderLocation, VertexFormat format) throws IOException {
        ResourceLocation json = new ResourceLocation(shaderLocation.m_135827_(), "shaders/core/" + shaderLocation.m_135815_() + ".json");
        Map<String, Object> root = ShaderJson.read(resources, json);
        this.uniforms = ShaderJson.uniforms(root, json.toString());
    }

    public Uniform m_173348_(String uniformName) {
        return uniforms.get(uniformName);
    }
}
