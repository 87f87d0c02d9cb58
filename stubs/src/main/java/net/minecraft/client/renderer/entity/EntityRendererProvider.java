// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.entity.EntityRendererProvider: makes an entity renderer from the render context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        public ModelPart m_174023_(ModelLayerLocation layer) {
            // Bakes straight from the definition, where Minecraft looks the layer up in the loaded
            // model set.
            return LayerDefinitions.bake(layer);
        }
    }
}
