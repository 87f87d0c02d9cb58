// Stand-in for Minecraft 1.18.2 net.minecraft.client.model.geom.LayerDefinitions: the geometry of each known model layer.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.HumanoidModel;

public class LayerDefinitions {
    /**
     * Maps only the player layer; vanilla defines every model layer.
     */
    private static final Map<ModelLayerLocation, Supplier<ModelPart>> ROOTS = Map.of(ModelLayers.f_171162_, HumanoidModel::createRoot);

    public static ModelPart bake(ModelLayerLocation location) {
        Supplier<ModelPart> root = ROOTS.get(location);
        if (root == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return root.get();
    }
}
