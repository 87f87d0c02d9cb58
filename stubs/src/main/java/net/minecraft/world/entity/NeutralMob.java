// Stand-in for Minecraft 1.18.2 net.minecraft.world.entity.NeutralMob: a mob that gets angry at a target for a time.
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    void m_6925_(UUID target);

    void m_6825_();
}
