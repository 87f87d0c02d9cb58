// Stand-in for Minecraft 1.18.2 com.mojang.blaze3d.shaders.Uniform: a named float uniform of a shader (values kept, no GPU upload).
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final float[] values;

    public Uniform(int count) {
        this.values = new float[count];
    }

    public float[] getValues() {
        return values.clone();
    }

    /**
     * Only writes the array; Minecraft's Uniform also marks itself dirty for GPU upload.
     */
    public void m_5985_(float x) {
        values[0] = x;
    }

    public void m_7971_(float x, float y) {
        values[0] = x;
        values[1] = y;
    }

    public void m_5889_(float x, float y, float z) {
        values[0] = x;
        values[1] = y;
        values[2] = z;
    }

    public void m_5805_(float x, float y, float z, float w) {
        values[0] = x;
        values[1] = y;
        values[2] = z;
        values[3] = w;
    }

    void setDefault(int index, float value) {
        values[index] = value;
    }
}
