// Stand-in for Minecraft 1.18.2 com.mojang.math.Vector3f: float 3-vector, unit axes, rotations about it.
package com.mojang.math;

public class Vector3f {
    public static final Vector3f f_122223_ = new Vector3f(1.0F, 0.0F, 0.0F);
    public static final Vector3f f_122225_ = new Vector3f(0.0F, 1.0F, 0.0F);
    public static final Vector3f f_122227_ = new Vector3f(0.0F, 0.0F, 1.0F);

    private final float x;
    private final float y;
    private final float z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float z() {
        return z;
    }

    public Quaternion rotation(float radians) {
        return new Quaternion(this, radians, false);
    }

    public Quaternion m_122240_(float degrees) {
        return new Quaternion(this, degrees, true);
    }
}
