// Stand-in for Minecraft 1.18.2 com.mojang.math.Matrix4f: 4x4 float matrix (row-major) with real arithmetic.
package com.mojang.math;

public final class Matrix4f {
    private final float[] m = new float[16];

    public Matrix4f() {
    }

    public Matrix4f(Matrix4f other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    public Matrix4f(Quaternion q) {
        float i = q.i(), j = q.j(), k = q.k(), r = q.r();
        m[0] = 1.0F - 2.0F * (j * j + k * k);
        m[1] = 2.0F * (i * j - k * r);
        m[2] = 2.0F * (i * k + j * r);
        m[4] = 2.0F * (i * j + k * r);
        m[5] = 1.0F - 2.0F * (i * i + k * k);
        m[6] = 2.0F * (j * k - i * r);
        m[8] = 2.0F * (i * k - j * r);
        m[9] = 2.0F * (j * k + i * r);
        m[10] = 1.0F - 2.0F * (i * i + j * j);
        m[15] = 1.0F;
    }

    public static Matrix4f createTranslateMatrix(float x, float y, float z) {
        Matrix4f t = new Matrix4f();
        t.setIdentity();
        t.m[3] = x;
        t.m[7] = y;
        t.m[11] = z;
        return t;
    }

    public static Matrix4f createScaleMatrix(float x, float y, float z) {
        Matrix4f s = new Matrix4f();
        s.m[0] = x;
        s.m[5] = y;
        s.m[10] = z;
        s.m[15] = 1.0F;
        return s;
    }

    public static Matrix4f perspective(double fovDegrees, float aspect, float near, float far) {
        Matrix4f p = new Matrix4f();
        float f = (float) (1.0 / Math.tan(Math.toRadians(fovDegrees) / 2.0));
        p.m[0] = f / aspect;
        p.m[5] = f;
        p.m[10] = (far + near) / (near - far);
        p.m[11] = 2.0F * far * near / (near - far);
        p.m[14] = -1.0F;
        return p;
    }

    public void setIdentity() {
        java.util.Arrays.fill(m, 0.0F);
        m[0] = m[5] = m[10] = m[15] = 1.0F;
    }

    public void multiply(Matrix4f other) {
        float[] out = new float[16];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                float s = 0.0F;
                for (int n = 0; n < 4; n++) {
                    s += m[r * 4 + n] * other.m[n * 4 + c];
                }
                out[r * 4 + c] = s;
            }
        }
        System.arraycopy(out, 0, m, 0, 16);
    }

    public void multiply(Quaternion q) {
        multiply(new Matrix4f(q));
    }

    public void multiplyWithTranslation(float x, float y, float z) {
        multiply(createTranslateMatrix(x, y, z));
    }

    public float[] transform(float x, float y, float z) {
        float tx = m[0] * x + m[1] * y + m[2] * z + m[3];
        float ty = m[4] * x + m[5] * y + m[6] * z + m[7];
        float tz = m[8] * x + m[9] * y + m[10] * z + m[11];
        return new float[] {tx, ty, tz};
    }
}
