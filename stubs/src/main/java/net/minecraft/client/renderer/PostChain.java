// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.PostChain: post-effect chain read from its JSON (targets, passes).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.texture.TextureManager;
import com.mojang.blaze3d.shaders.ShaderJson;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostChain implements AutoCloseable {
    private final ResourceManager resourceManager;
    private final List<PostPass> passes = new ArrayList<>();
    private final Map<String, RenderTarget> customRenderTargets = new LinkedHashMap<>();

    public PostChain(TextureManager textures, ResourceManager resources, RenderTarget screenTarget, ResourceLocation location) throws IOException {
        this.resourceManager = resources;
        Map<String, Object> root = ShaderJson.read(resources, location);
        // Only plain-string targets are made, all screen-sized, and the JSON's passes are never
        // read; Minecraft also builds sized object targets and adds each listed pass.
        for (Object t : ShaderJson.array(root.get("targets"), location + " targets")) {
            if (t instanceof String targetName) {
                RenderTarget target = new RenderTarget(screenTarget.width, screenTarget.height);
                customRenderTargets.put(targetName, target);
            }
        }
    }

    public PostPass m_110042_(String program, RenderTarget in, RenderTarget out) throws IOException {
        PostPass pass = new PostPass(resourceManager, program, in, out);
        passes.add(pass);
        return pass;
    }

    public RenderTarget m_110036_(String targetName) {
        return customRenderTargets.get(targetName);
    }

    /**
     * Empty in this stub; Minecraft resizes its targets and passes here.
     */
    public void m_110025_(int width, int height) {
    }

    public void m_110023_(float partialTick) {
        for (PostPass pass : passes) {
            pass.process(partialTick);
        }
    }

    @Override
    public void close() {
    }
}
