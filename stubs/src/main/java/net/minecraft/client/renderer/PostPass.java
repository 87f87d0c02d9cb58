// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.PostPass: one program run from an input target into an output target.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import java.io.IOException;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostPass {
    private final EffectInstance effect;

    public PostPass(ResourceManager resources, String program, RenderTarget inTarget, RenderTarget outTarget) throws IOException {
        this.effect = new EffectInstance(resources, program);
    }

    public EffectInstance m_110074_() {
        return effect;
    }

    public void process(float partialTick) {
        RenderSystem.recordDraw(4);
    }
}
