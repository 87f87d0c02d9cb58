// Stand-in for Minecraft 1.18.2 net.minecraft.world.entity.OwnableEntity: an entity with an owner.
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID m_142504_();
}
