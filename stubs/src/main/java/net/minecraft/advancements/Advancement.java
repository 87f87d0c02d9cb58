// Stand-in for Minecraft 1.18.2 net.minecraft.advancements.Advancement: an advancement's id, criteria and requirements.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final List<String> criteria;
    private final String[][] requirements;

    // requirements: groups that must each have one done criterion; null means every criterion on its own.
    public Advancement(ResourceLocation id, List<String> criteria, String[][] requirements) {
        this.id = id;
        this.criteria = List.copyOf(criteria);
        if (requirements == null) {
            requirements = new String[criteria.size()][];
            for (int i = 0; i < criteria.size(); i++) requirements[i] = new String[] {criteria.get(i)};
        }
        this.requirements = requirements;
    }

    public ResourceLocation getId() {
        return id;
    }

    public List<String> getCriteria() {
        return criteria;
    }

    public String[][] getRequirements() {
        return requirements;
    }

    @Override
    public String toString() {
        return "Advancement[" + id + "]";
    }
}
