/*
 * Client-only hooks that keep the mod's client state in step. Each client tick advances the stun
 * and gaze caches and the background-music player. The music player and both caches are reset on
 * logout, and the music player is told to stop playing locally when a respawn event swaps the client's level.
 */
package net.obrotia.jiemiexinsheng.event;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.JiemieXinshengMod;
import net.obrotia.jiemiexinsheng.client.ClientBgmPlayer;
import net.obrotia.jiemiexinsheng.client.ClientGazeCache;
import net.obrotia.jiemiexinsheng.client.ClientStunCache;

/**
 * 客户端 Tick —— 驱动客户端缓存与 {@link ClientBgmPlayer}，并处理玩家 Level 切换。
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "jiemiexinsheng")
public final class ClientTickHandler {

    private ClientTickHandler() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase passes, so each cache ticks once per client tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        // ClientBgmPlayer.tick runs after both caches have ticked for this tick.
        ClientStunCache.tick();
        ClientGazeCache.tick();
        ClientBgmPlayer.tick();
    }

    /**
     * 退出服务器时复位 {@link ClientBgmPlayer} 并清空冻结与凝视缓存。
     */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggedOutEvent event) {
        ClientBgmPlayer.reset();
        ClientStunCache.clear();
        ClientGazeCache.clear();
    }

    /**
     * 客户端换 Level 时通知 {@link ClientBgmPlayer} 本地停播。
     */
    @SubscribeEvent
    public static void onRespawn(ClientPlayerNetworkEvent.RespawnEvent event) {
        // The old and new player names are logged before playback stops, so each level change can
        // be traced in the log.
        JiemieXinshengMod.LOGGER.info("[jiemiexinsheng][bgm] 客户端换 Level（旧玩家 {} → 新玩家 {}），本地停播",
                event.getOldPlayer().m_7755_().getString(),
                event.getNewPlayer().m_7755_().getString());
        ClientBgmPlayer.onLevelChanged();
    }
}
