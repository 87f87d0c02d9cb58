// Stand-in for Minecraft 1.18.2 net.minecraft.client.particle.SingleQuadParticle: a camera-facing quad of a given size.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix4f;
import com.mojang.math.Vector3f;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public abstract class SingleQuadParticle extends Particle {
    /**
     * Starts at zero here; the public class gives it a small random default.
     */
    protected float f_107663_;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    @Override
    public void render(VertexConsumer buffer, Camera camera, float partialTick) {
        Vec3 cam = camera.m_90583_();
        float px = (float) (xo + (x - xo) * partialTick - cam.f_82479_);
        float py = (float) (yo + (y - yo) * partialTick - cam.f_82480_);
        float pz = (float) (zo + (z - zo) * partialTick - cam.f_82481_);
        Matrix4f m = Matrix4f.createTranslateMatrix(px, py, pz);
        m.multiply(Vector3f.f_122225_.m_122240_(-camera.getYRot()));
        m.multiply(Vector3f.f_122223_.m_122240_(camera.getXRot()));
        float roll = f_107204_ + (f_107231_ - f_107204_) * partialTick;
        if (roll != 0.0F) {
            m.multiply(Vector3f.f_122227_.rotation(roll));
        }
        float size = f_107663_;
        float[][] corners = {{-1.0F, -1.0F}, {-1.0F, 1.0F}, {1.0F, 1.0F}, {1.0F, -1.0F}};
        float[][] uvs = {{getU1(), getV1()}, {getU1(), getV0()}, {getU0(), getV0()}, {getU0(), getV1()}};
        int r = (int) (f_107227_ * 255.0F);
        int g = (int) (f_107228_ * 255.0F);
        int b = (int) (f_107229_ * 255.0F);
        int a = (int) (f_107230_ * 255.0F);
        for (int i = 0; i < 4; i++) {
            // No light value is written per vertex, unlike the public class.
            buffer.m_85982_(m, corners[i][0] * size, corners[i][1] * size, 0.0F)
                    .m_7421_(uvs[i][0], uvs[i][1]).m_6122_(r, g, b, a).m_5752_();
        }
    }

    protected abstract float getU0();

    protected abstract float getU1();

    protected abstract float getV0();

    protected abstract float getV1();
}
