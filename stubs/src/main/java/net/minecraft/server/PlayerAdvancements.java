// Stand-in for Minecraft 1.18.2 net.minecraft.server.PlayerAdvancements: a player's progress on each advancement.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new LinkedHashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }

    // Completing the advancement is shown to the player.
    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress p = m_135996_(advancement);
        boolean wasDone = p.m_8193_();
        if (!p.grantProgress(criterion)) return false;
        // Unlike Minecraft, completion grants no rewards; only this entry in received records it.
        if (!wasDone && p.m_8193_()) {
            player.received.add("[advancement] " + advancement.getId());
        }
        return true;
    }
}
