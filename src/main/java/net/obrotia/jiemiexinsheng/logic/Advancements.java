/*
 * Grants advancements from the jiemiexinsheng namespace by awarding a single fixed criterion,
 * silently doing nothing when the player, server or advancement is missing.
 */
package net.obrotia.jiemiexinsheng.logic;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * 进度授予统一入口。
 */
public final class Advancements {

    /**
     * This is the only criterion awarded, so each advancement granted here needs a criterion with
     * this name.
     */
    private static final String CRITERION = "granted";

    private Advancements() {
    }

    /** 授予 jiemiexinsheng 命名空间下的进度；id 不存在时直接返回。 */
    public static void grant(ServerPlayer player, String id) {
        if (player == null) return;
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        Advancement advancement = server.m_129889_().m_136041_(new ResourceLocation("jiemiexinsheng", id));
        if (advancement == null) return;
        player.m_8960_().m_135988_(advancement, CRITERION);
    }
}
