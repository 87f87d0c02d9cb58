/*
 * Sends plain-text server messages to every online player, with a death-announcement helper that
 * fills a player's name into a template.
 */
package net.obrotia.jiemiexinsheng.logic;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * 全服消息统一入口。
 */
public final class Broadcasts {

    private Broadcasts() {
    }

    /** 向全服在线玩家的聊天栏发送一段文本。 */
    public static void toAll(String text) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        Component message = new TextComponent(text);
        // The list is read on each call, so only players online at that moment receive the text;
        // without a running server nothing is sent.
        for (ServerPlayer online : server.m_6846_().m_11314_()) {
            online.m_5661_(message, false);
        }
    }

    /**
     * 击杀公告：若死者为玩家，用 template 里的 XX 替换为其名字后全服广播。
     *
     * @param victim   死者
     * @param template 含 XX 占位的公告模板
     */
    public static void death(LivingEntity victim, String template) {
        if (victim instanceof ServerPlayer sp) {
            // Every XX in the template is replaced; "XX fell" for a player named P becomes "P
            // fell". Non-player victims produce no message.
            toAll(template.replace("XX", sp.m_7755_().getString()));
        }
    }
}
