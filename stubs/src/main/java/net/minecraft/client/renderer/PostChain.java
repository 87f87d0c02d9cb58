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
    private final RenderTarget screenTarget;
    private final String name;
    private final List<PostPass> passes = new ArrayList<>();
    private final Map<String, RenderTarget> customRenderTargets = new LinkedHashMap<>();
    private final List<RenderTarget> fullSizedTargets = new ArrayList<>();
    private int screenWidth;
    private int screenHeight;

    public PostChain(TextureManager textures, ResourceManager resources, RenderTarget screenTarget, ResourceLocation location) throws IOException {
        this.resourceManager = resources;
        this.screenTarget = screenTarget;
        this.name = location.toString();
        this.screenWidth = screenTarget.width;
        this.screenHeight = screenTarget.height;
        Map<String, Object> root = ShaderJson.read(resources, location);
        for (Object t : ShaderJson.array(root.get("targets"), name + " targets")) {
            if (t instanceof String targetName) {
                RenderTarget target = new RenderTarget(screenWidth, screenHeight);
                customRenderTargets.put(targetName, target);
                fullSizedTargets.add(target);
            } else {
                Map<String, Object> target = ShaderJson.object(t, name + " target");
                if (!(target.get("name") instanceof String targetName)) {
                    throw new IOException(name + ": target without name");
                }
                boolean sized = target.get("width") instanceof Double && target.get("height") instanceof Double;
                RenderTarget made = sized
                        ? new RenderTarget(((Double) target.get("width")).intValue(), ((Double) target.get("height")).intValue())
                        : new RenderTarget(screenWidth, screenHeight);
                customRenderTargets.put(targetName, made);
                if (!sized) {
                    fullSizedTargets.add(made);
                }
            }
        }
        for (Object p : ShaderJson.array(root.get("passes"), name + " passes")) {
            Map<String, Object> pass = ShaderJson.object(p, name + " pass");
            if (!(pass.get("name") instanceof String program)) {
                throw new IOException(name + ": pass without name");
            }
            RenderTarget in = target(String.valueOf(pass.get("intarget")));
            RenderTarget out = target(String.valueOf(pass.get("outtarget")));
            PostPass added = m_110042_(program, in, out);
            for (Object u : ShaderJson.array(pass.get("uniforms"), name + " pass uniforms")) {
                Map<String, Object> uniform = ShaderJson.object(u, name + " pass uniform");
                var target = added.m_110074_().m_108952_(String.valueOf(uniform.get("name")));
                if (target == null) {
                    throw new IOException(name + ": uniform '" + uniform.get("name") + "' not found in " + program);
                }
                List<Object> values = ShaderJson.array(uniform.get("values"), name + " uniform values");
                float[] v = new float[4];
                for (int i = 0; i < values.size() && i < 4; i++) {
                    v[i] = ((Double) values.get(i)).floatValue();
                }
                switch (values.size()) {
                    case 1 -> target.m_5985_(v[0]);
                    case 2 -> target.m_7971_(v[0], v[1]);
                    case 3 -> target.m_5889_(v[0], v[1], v[2]);
                    case 4 -> target.m_5805_(v[0], v[1], v[2], v[3]);
                    default -> throw new IOException(name + ": uniform '" + uniform.get("name") + "' has " + values.size() + " values");
                }
            }
        }
    }

    private RenderTarget target(String targetName) throws IOException {
        if ("minecraft:main".equals(targetName)) {
            return screenTarget;
        }
        RenderTarget t = customRenderTargets.get(targetName);
        if (t == null) {
            throw new IOException(name + ": render target '" + targetName + "' does not exist");
        }
        return t;
    }

    public PostPass m_110042_(String program, RenderTarget in, RenderTarget out) throws IOException {
        PostPass pass = new PostPass(resourceManager, program, in, out);
        passes.add(pass);
        return pass;
    }

    public RenderTarget m_110036_(String targetName) {
        return customRenderTargets.get(targetName);
    }

    public void m_110025_(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        for (RenderTarget t : fullSizedTargets) {
            t.resize(width, height);
        }
    }

    public void m_110023_(float partialTick) {
        for (PostPass pass : passes) {
            pass.process(partialTick);
        }
    }

    @Override
    public void close() {
        for (PostPass pass : passes) {
            pass.close();
        }
        passes.clear();
    }
}
