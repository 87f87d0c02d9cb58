// Stand-in for Minecraft 1.18.2 net.minecraft.client.Camera: the view position and angles of a frame (first person).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private float xRot;
    private float yRot;
    private float roll;

    public void setup(Entity entity) {
        // Eye height is fixed, 1.62 for players and 0 otherwise; Minecraft uses the entity's own
        // eye height.
        double eye = entity instanceof Player ? 1.62D : 0.0D;
        position = new Vec3(entity.m_20185_(), entity.m_20186_() + eye, entity.m_20189_());
        yRot = entity.getYRot();
        xRot = entity.m_146909_();
        roll = 0.0F;
    }

    public void setAnglesAndRoll(float yRot, float xRot, float roll) {
        this.yRot = yRot;
        this.xRot = xRot;
        this.roll = roll;
    }

    public Vec3 m_90583_() {
        return position;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public float getRoll() {
        return roll;
    }
}
