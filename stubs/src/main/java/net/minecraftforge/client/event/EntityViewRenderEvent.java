// Stand-in for Forge 40 net.minecraftforge.client.event.EntityViewRenderEvent: camera angle and field-of-view events of a frame.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityViewRenderEvent extends Event {
    private final Camera camera;
    private final double partialTicks;

    /**
     * The renderer argument is dropped, so there is no getRenderer as in Forge.
     */
    public EntityViewRenderEvent(GameRenderer renderer, Camera camera, double partialTicks) {
        this.camera = camera;
        this.partialTicks = partialTicks;
    }

    public Camera getCamera() {
        return camera;
    }

    public double getPartialTicks() {
        return partialTicks;
    }

    public static class CameraSetup extends EntityViewRenderEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public CameraSetup(GameRenderer renderer, Camera camera, double partialTicks, float yaw, float pitch, float roll) {
            super(renderer, camera, partialTicks);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }

    public static class FieldOfView extends EntityViewRenderEvent {
        private double fov;

        public FieldOfView(GameRenderer renderer, Camera camera, double partialTicks, double fov) {
            super(renderer, camera, partialTicks);
            this.fov = fov;
        }

        public double getFOV() {
            return fov;
        }

        public void setFOV(double fov) {
            this.fov = fov;
        }
    }
}
