// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.entity.EntityRenderDispatcher: finds an entity's renderer and draws it at its camera-relative position.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    public void reloadRenderers() {
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
    }

    @SuppressWarnings("unchecked")
    public <E extends Entity> EntityRenderer<? super E> getRenderer(E entity) {
        return (EntityRenderer<? super E>) renderers.get(entity.m_6095_());
    }

    public <E extends Entity> boolean render(E entity, double x, double y, double z, float yaw, float partialTicks,
                                             PoseStack poseStack, MultiBufferSource buffers, int light) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        if (renderer == null) {
            return false;
        }
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        // Only the renderer runs; Minecraft's dispatcher also applies the render offset and draws
        // shadow, fire and hitboxes.
        renderer.m_7392_(entity, yaw, partialTicks, poseStack, buffers, light);
        poseStack.m_85849_();
        return true;
    }
}
