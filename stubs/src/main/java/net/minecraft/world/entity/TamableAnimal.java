// Stand-in for Minecraft 1.18.2 net.minecraft.world.entity.TamableAnimal: an animal that can be tamed by an owner.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends PathfinderMob implements OwnableEntity {
    /**
     * Neither field is written to saved data here, while the game saves the owner.
     */
    private boolean tame;
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() {
        return tame;
    }

    public void setTame(boolean tame) {
        this.tame = tame;
    }

    @Override
    public UUID m_142504_() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }
}
