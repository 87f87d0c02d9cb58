// Stand-in for Minecraft 1.18.2 net.minecraft.client.renderer.GameRenderer: one frame: camera and FOV events, the level, then the HUD.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;
import com.mojang.math.Vector3f;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final LightTexture lightTexture = new LightTexture();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Always null here, unlike the game, which returns its loaded shader.
     */
    public static ShaderInstance m_172811_() {
        return null;
    }

    public static ShaderInstance m_172814_() {
        return null;
    }

    public Camera m_109153_() {
        return mainCamera;
    }

    public LightTexture m_109154_() {
        return lightTexture;
    }

    public void render(float partialTick) {
        minecraft.f_91062_.startFrame();
        if (minecraft.f_91073_ != null && minecraft.f_91074_ != null) {
            renderLevel(partialTick);
        }
        // Posts only the overlay event; the game also draws the GUI and screens itself.
        if (!minecraft.f_91066_.f_92062_) {
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(new PoseStack(), RenderGameOverlayEvent.ElementType.ALL));
        }
    }

    private void renderLevel(float partialTick) {
        mainCamera.setup(minecraft.f_91074_);
        EntityViewRenderEvent.CameraSetup setup = new EntityViewRenderEvent.CameraSetup(this, mainCamera, partialTick,
                mainCamera.getYRot(), mainCamera.getXRot(), 0.0F);
        MinecraftForge.EVENT_BUS.post(setup);
        mainCamera.setAnglesAndRoll(setup.getYaw(), setup.getPitch(), setup.getRoll());
        EntityViewRenderEvent.FieldOfView fov = new EntityViewRenderEvent.FieldOfView(this, mainCamera, partialTick, minecraft.f_91066_.fov);
        MinecraftForge.EVENT_BUS.post(fov);
        float aspect = (float) minecraft.m_91268_().m_85441_() / (float) minecraft.m_91268_().m_85442_();
        Matrix4f projection = Matrix4f.perspective(fov.getFOV(), aspect, 0.05F, 256.0F);
        PoseStack poseStack = new PoseStack();
        poseStack.m_85845_(Vector3f.f_122227_.m_122240_(mainCamera.getRoll()));
        poseStack.m_85845_(Vector3f.f_122223_.m_122240_(mainCamera.getXRot()));
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(mainCamera.getYRot() + 180.0F));
        minecraft.levelRenderer.renderLevel(poseStack, partialTick, mainCamera, projection);
    }
}
