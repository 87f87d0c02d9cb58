/*
 * Mod entry point: Forge runs the constructor once at load time. It hands the mod event bus to
 * each registry holder (entities, blocks, items, particles, sounds), registers the COMMON config
 * spec, and sets up the network channel and the Curios integration. It then subscribes the
 * instance to the game-wide Forge bus and logs that loading is done.
 */
package net.obrotia.jiemiexinsheng;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.obrotia.jiemiexinsheng.config.JiemieConfig;
import net.obrotia.jiemiexinsheng.logic.PlayerGazeManager;
import net.obrotia.jiemiexinsheng.network.ModNetwork;
import net.obrotia.jiemiexinsheng.registry.ModBlocks;
import net.obrotia.jiemiexinsheng.registry.ModCurios;
import net.obrotia.jiemiexinsheng.registry.ModEntities;
import net.obrotia.jiemiexinsheng.registry.ModItems;
import net.obrotia.jiemiexinsheng.registry.ModParticles;
import net.obrotia.jiemiexinsheng.registry.ModSounds;

import org.slf4j.Logger;

/**
 * 劫灭新生 —— Mod 入口。
 */
@Mod(JiemieXinshengMod.MODID)
public class JiemieXinshengMod {

    public static final String MODID = "jiemiexinsheng";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * getModEventBus() is fetched again for each call and yields the same mod-lifecycle bus every
     * time; only the five registry holders attach there, while config, network and Curios take no
     * bus argument.
     */
    public JiemieXinshengMod() {
        // 注册实体类型（EntityType）。
        ModEntities.register(FMLJavaModLoadingContext.get().getModEventBus());
        // 注册方块。
        ModBlocks.register(FMLJavaModLoadingContext.get().getModEventBus());
        // 注册物品。
        ModItems.register(FMLJavaModLoadingContext.get().getModEventBus());
        // 注册粒子。
        ModParticles.register(FMLJavaModLoadingContext.get().getModEventBus());
        // 注册声音。
        ModSounds.register(FMLJavaModLoadingContext.get().getModEventBus());
        // 注册配置。
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, JiemieConfig.SPEC);
        // 注册网络通道。
        ModNetwork.register();
        // 注册 Curios 集成。
        ModCurios.register();
        // This is MinecraftForge.EVENT_BUS, the game-wide bus, which is distinct from the mod bus
        // passed to the registries above.
        MinecraftForge.EVENT_BUS.register(this);
        LOGGER.info("[{}] 劫灭新生 已加载", MODID);
    }

    /** 服务端每 tick：凝视倒数与到期解除。 */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        PlayerGazeManager.serverTick(ServerLifecycleHooks.getCurrentServer());
    }
}
