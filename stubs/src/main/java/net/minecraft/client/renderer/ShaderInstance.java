// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.ShaderInstance: a core shader read from its JSON, uniforms by name.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.shaders.ShaderJson;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class ShaderInstance {
    private final String name;
    private final VertexFormat vertexFormat;
    private final Map<String, Uniform> uniforms;

    public ShaderInstance(ResourceManager resources, ResourceLocation shaderLocation, VertexFormat format) throws IOException {
        this.name = shaderLocation.toString();
        this.vertexFormat = format;
        ResourceLocation json = new ResourceLocation(shaderLocation.m_135827_(), "shaders/core/" + shaderLocation.m_135815_() + ".json");
        Map<String, Object> root = ShaderJson.read(resources, json);
        this.uniforms = ShaderJson.uniforms(root, json.toString());
        readProgram(resources, root.get("vertex"), ".vsh", json);
        readProgram(resources, root.get("fragment"), ".fsh", json);
    }

    private static void readProgram(ResourceManager resources, Object name, String extension, ResourceLocation json) throws IOException {
        if (!(name instanceof String program)) {
            throw new IOException(json + ": missing " + (extension.equals(".vsh") ? "vertex" : "fragment") + " program");
        }
        ResourceLocation id = new ResourceLocation(program);
        try (Resource source = resources.m_142591_(new ResourceLocation(id.m_135827_(), "shaders/core/" + id.m_135815_() + extension))) {
            source.m_6679_().readAllBytes();
        }
    }

    public Uniform m_173348_(String uniformName) {
        return uniforms.get(uniformName);
    }

    @Override
    public String toString() {
        return "ShaderInstance[" + name + "]";
    }
}
