// Stand-in for Forge 40 net.minecraftforge.client.event.RenderLevelLastEvent: posted after the level is drawn in a frame.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelLastEvent extends Event {
    private final PoseStack poseStack;
    private final float partialTick;
    private final Matrix4f projectionMatrix;

    /**
     * Forge's event also carries the level renderer and a start time; only these three are kept
     * here.
     */
    public RenderLevelLastEvent(PoseStack poseStack, float partialTick, Matrix4f projectionMatrix) {
        this.poseStack = poseStack;
        this.partialTick = partialTick;
        this.projectionMatrix = projectionMatrix;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }
}
