/*
 * Builds a unit sphere once, on first use, as a vertex buffer of 12288 triangle vertices, and
 * draws it with the shader and matrices the caller passes in. State lives in static fields:
 * ensureBuilt fills vbo and vertexCount or sets buildFailed, drawWithShader calls ensureBuilt
 * before every draw, and close frees the buffer and clears buildFailed so that the next draw
 * builds it again.
 */
package net.obrotia.jiemiexinsheng.client;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Matrix4f;

import net.minecraft.client.renderer.ShaderInstance;
import net.obrotia.jiemiexinsheng.JiemieXinshengMod;

import org.jetbrains.annotations.Nullable;

/**
 * 结界球网格（客户端，懒加载），用传入的着色器与矩阵直接绘制。
 *
 * 高分段 UV 单位球（64×32，共 12288 顶点），顶点位置即单位方向，法线与位置相同。
 */
public final class DomainSphereMesh {

    private static final int SEGMENTS = 64;   // 经线段（赤道周长细分）
    private static final int RINGS = 32;      // 纬线段

    @Nullable
    private static VertexBuffer vbo;
    private static int vertexCount;
    private static boolean buildFailed;

    private DomainSphereMesh() {}

    public static boolean isReady() {
        return vbo != null && vertexCount > 0;
    }

    /** 懒加载：已建好或已判败直接返回。 */
    public static void ensureBuilt() {
        // A failed build is not tried again until close() clears buildFailed, so a broken mesh
        // logs one warning instead of throwing on every frame.
        if (vbo != null || buildFailed) return;
        try {
            build();
        } catch (Throwable t) {
            buildFailed = true;
            vbo = null;
            vertexCount = 0;
            JiemieXinshengMod.LOGGER.warn("[jiemiexinsheng] 结界球网格构建失败，结界球将不渲染：{}", t.toString());
        }
    }

    private static void build() {
        BufferBuilder bb = new BufferBuilder(1 << 20);
        bb.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_166851_);

        // Rings step theta from 0 to π and segments step phi from 0 to 2π. In ring 0, theta0 is 0,
        // so p00 and p01 both land on the pole (0,1,0).
        for (int r = 0; r < RINGS; r++) {
            double theta0 = Math.PI * r / RINGS;
            double theta1 = Math.PI * (r + 1) / RINGS;
            for (int s = 0; s < SEGMENTS; s++) {
                double phi0 = 2.0 * Math.PI * s / SEGMENTS;
                double phi1 = 2.0 * Math.PI * (s + 1) / SEGMENTS;

                double[] p00 = spherical(theta0, phi0);
                double[] p01 = spherical(theta0, phi1);
                double[] p11 = spherical(theta1, phi1);
                double[] p10 = spherical(theta1, phi0);

                // 每个四边形拆成两个三角形
                putVertex(bb, p00);
                putVertex(bb, p01);
                putVertex(bb, p11);

                putVertex(bb, p00);
                putVertex(bb, p11);
                putVertex(bb, p10);
            }
        }

        bb.m_85721_();
        VertexBuffer v = new VertexBuffer();
        v.m_85925_(bb);
        // vbo is set only after the upload call returns, so an exception in any earlier step
        // leaves it null.
        vbo = v;
        // 64 segments × 32 rings × 6 vertices per quad gives 12288, which matches the six
        // putVertex calls in the loop.
        vertexCount = SEGMENTS * RINGS * 6;
    }

    private static double[] spherical(double theta, double phi) {
        // theta is measured from +Y, so y = cos(theta). For example, theta = π/2 with phi = 0
        // gives (1, 0, 0).
        double st = Math.sin(theta);
        return new double[]{st * Math.cos(phi), Math.cos(theta), st * Math.sin(phi)};
    }

    private static void putVertex(BufferBuilder b, double[] p) {
        double x = p[0], y = p[1], z = p[2];
        // Writes the point, a color of all 255s, and then the same coordinates again as floats.
        b.m_5483_(x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_5601_((float) x, (float) y, (float) z)
                .m_5752_();
    }

    /**
     * 按给定着色器与矩阵绘制结界球；网格不可用或着色器为空时不绘制。
     *
     * @param modelView 模型视图矩阵；projection 为投影矩阵。
     */
    public static void drawWithShader(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        ensureBuilt();
        if (vbo == null || vertexCount <= 0 || shader == null) return;

        vbo.m_166867_(modelView, projection, shader);
    }

    /** 释放 GPU 资源并重置状态，之后可重新构建。 */
    public static void close() {
        if (vbo != null) {
            vbo.close();
            vbo = null;
        }
        vertexCount = 0;
        buildFailed = false;
    }
}
