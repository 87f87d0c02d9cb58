/*
 * Client-only listeners on the mod event bus. They register TerminusRenderer for the TERMINUS
 * entity type, plug the slam debris and screen-shake effects into FxHooks during client setup, and
 * pass the shader registration event to three custom shader classes. Because the class is bound to
 * Dist.CLIENT, none of these client classes are referenced on a dedicated server.
 */
package net.obrotia.jiemiexinsheng.event;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.obrotia.jiemiexinsheng.client.DomainShader;
import net.obrotia.jiemiexinsheng.client.PortalVoidShader;
import net.obrotia.jiemiexinsheng.client.SkyCrackShader;
import net.obrotia.jiemiexinsheng.client.SlamDebrisFx;
import net.obrotia.jiemiexinsheng.client.SlamShakeFx;
import net.obrotia.jiemiexinsheng.client.TerminusRenderer;
import net.obrotia.jiemiexinsheng.registry.ModEntities;
import net.obrotia.jiemiexinsheng.util.FxHooks;

/**
 * 客户端事件 —— 仅在有图形界面的环境执行。
 */
@Mod.EventBusSubscriber(modid = "jiemiexinsheng", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModClientEvents {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.TERMINUS.get(), TerminusRenderer::new);
    }

    /**
     * 挂接 FxHooks（崩裂碎屑 / 屏幕震动）。
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // FxHooks receives method references here, so code that calls FxHooks can trigger these
        // client effects without referring to SlamDebrisFx or SlamShakeFx directly.
        FxHooks.setSlamDebris(SlamDebrisFx::onSlam);
        FxHooks.setSlamShake(SlamShakeFx::trigger);
    }

    /**
     * 在 RegisterShadersEvent 阶段统一注册自定义 shader。
     */
    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) {
        // Each shader class receives the same event and registers its own shader; this sequence
        // only fixes the order of registration.
        SkyCrackShader.onRegisterShaders(event);
        DomainShader.onRegisterShaders(event);
        PortalVoidShader.onRegisterShaders(event);
    }
}
