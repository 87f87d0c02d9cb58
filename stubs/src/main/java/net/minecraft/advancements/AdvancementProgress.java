// Stand-in for Minecraft 1.18.2 net.minecraft.advancements.AdvancementProgress: which criteria of an advancement are done.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) {
        this.advancement = advancement;
    }

    public boolean m_8193_() {
        return !done.isEmpty() && done.containsAll(advancement.getCriteria());
    }

    // Answers whether the criterion was newly completed.
    public boolean grantProgress(String criterion) {
        return advancement.getCriteria().contains(criterion) && done.add(criterion);
    }
}
