/*
 * Compiles the void portal shader when handed the shader registration event and keeps the
 * resulting instance for PortalVoidFx to fetch through get.
 */
package net.obrotia.jiemiexinsheng.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.obrotia.jiemiexinsheng.JiemieXinshengMod;

public final class PortalVoidShader {

    public static final ResourceLocation ID = new ResourceLocation("jiemiexinsheng", "void_portal");

    private static ShaderInstance instance;

    private PortalVoidShader() {
    }

    public static void onRegisterShaders(RegisterShadersEvent event) {
        try {
            ShaderInstance shader = new ShaderInstance(event.getResourceManager(), ID, DefaultVertexFormat.f_85818_);
            // The instance field is filled only by this callback; on any IO or runtime failure it
            // is reset to null and a warning is logged, so get returns null and the black hole is
            // skipped.
            event.registerShader(shader, s -> instance = s);
            JiemieXinshengMod.LOGGER.info("[jiemiexinsheng] 平面黑洞 shader 已注册：{}", ID);
        } catch (IOException | RuntimeException ex) {
            instance = null;
            JiemieXinshengMod.LOGGER.warn("[jiemiexinsheng] 平面黑洞 shader 编译失败，已跳过黑洞绘制：{}", ID, ex);
        }
    }

    public static ShaderInstance get() {
        return instance;
    }
}
