// Stand-in for Minecraft 1.18.2 net.minecraft.world.entity.monster.Monster: hostile pathfinding mob and its attributes.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    /**
     * The game's builder also adds knockback resistance, armor toughness and attack knockback.
     */
    public static AttributeSupplier.Builder m_33035_() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_)
                .add(Attributes.f_22279_)
                .add(Attributes.f_22284_)
                .m_22268_(Attributes.f_22277_, 16.0)
                .add(Attributes.f_22281_);
    }
}
