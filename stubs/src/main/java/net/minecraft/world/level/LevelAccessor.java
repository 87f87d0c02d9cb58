// Stand-in for Minecraft 1.18.2 net.minecraft.world.level.LevelAccessor: what a world event's level answers.
package net.minecraft.world.level;

public interface LevelAccessor {
    boolean m_5776_();
}
