// Stand-in for Forge 40 net.minecraftforge.client.event.RegisterShadersEvent: mod-bus event to register core shaders.
package net.minecraftforge.client.event;

import java.util.function.Consumer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.eventbus.api.Event;

public class RegisterShadersEvent extends Event {
    private final ResourceManager resourceManager;

    public RegisterShadersEvent(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) {
        // Calls onLoaded at once, where Forge queues the pair for the game to call once loaded.
        onLoaded.accept(shader);
    }
}
