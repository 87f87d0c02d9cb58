// Stand-in for Minecraft 1.18.2 net.minecraft.client.model.geom.ModelPart: a posed box part with children, drawn as quads.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix4f;
import com.mojang.math.Vector3f;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void m_104227_(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        pose.m_85836_();
        pose.m_85837_(x / 16.0F, y / 16.0F, z / 16.0F);
        if (f_104205_ != 0.0F) {
            pose.m_85845_(Vector3f.f_122227_.rotation(f_104205_));
        }
        if (f_104204_ != 0.0F) {
            pose.m_85845_(Vector3f.f_122225_.rotation(f_104204_));
        }
        if (f_104203_ != 0.0F) {
            pose.m_85845_(Vector3f.f_122223_.rotation(f_104203_));
        }
        Matrix4f matrix = pose.m_85850_().m_85861_();
        for (Cube cube : cubes) {
            // Light and overlay are not passed to the cubes, unlike the public class, which writes
            // both into every vertex.
            cube.compile(matrix, buffer, (int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F), (int) (a * 255.0F));
        }
        for (ModelPart child : children.values()) {
            child.render(pose, buffer, light, overlay, r, g, b, a);
        }
        pose.m_85849_();
    }

    public static final class Cube {
        private final float minX;
        private final float minY;
        private final float minZ;
        private final float maxX;
        private final float maxY;
        private final float maxZ;

        public Cube(float x, float y, float z, float width, float height, float depth) {
            this.minX = x / 16.0F;
            this.minY = y / 16.0F;
            this.minZ = z / 16.0F;
            this.maxX = (x + width) / 16.0F;
            this.maxY = (y + height) / 16.0F;
            this.maxZ = (z + depth) / 16.0F;
        }

        void compile(Matrix4f m, VertexConsumer buffer, int r, int g, int b, int a) {
            float[][][] faces = {
                {{minX, minY, minZ}, {maxX, minY, minZ}, {maxX, minY, maxZ}, {minX, minY, maxZ}, {0, -1, 0}},
                {{minX, maxY, maxZ}, {maxX, maxY, maxZ}, {maxX, maxY, minZ}, {minX, maxY, minZ}, {0, 1, 0}},
                {{maxX, minY, minZ}, {minX, minY, minZ}, {minX, maxY, minZ}, {maxX, maxY, minZ}, {0, 0, -1}},
                {{minX, minY, maxZ}, {maxX, minY, maxZ}, {maxX, maxY, maxZ}, {minX, maxY, maxZ}, {0, 0, 1}},
                {{minX, minY, minZ}, {minX, minY, maxZ}, {minX, maxY, maxZ}, {minX, maxY, minZ}, {-1, 0, 0}},
                {{maxX, minY, maxZ}, {maxX, minY, minZ}, {maxX, maxY, minZ}, {maxX, maxY, maxZ}, {1, 0, 0}}
            };
            float[][] uv = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};
            for (float[][] face : faces) {
                for (int i = 0; i < 4; i++) {
                    // Every face takes the whole 0..1 texture and an untransformed normal; the
                    // public cube maps each face to its own texture region and rotates normals by
                    // the pose.
                    buffer.m_85982_(m, face[i][0], face[i][1], face[i][2]).m_6122_(r, g, b, a)
                            .m_7421_(uv[i][0], uv[i][1]).m_5601_(face[4][0], face[4][1], face[4][2]).m_5752_();
                }
            }
        }
    }
}
