// Stand-in for Minecraft 1.18.2 net.minecraft.world.entity.LightningBolt: a short-lived strike, harmless when visual only.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LightningBolt extends Entity {
    private static final int LIFE_TICKS = 3;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    // Strikes on its first tick, then fades and leaves the level.
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ == 1 && !visualOnly && !f_19853_.f_46443_) {
            AABB area = new AABB(m_20185_() - 3.0, m_20186_() - 3.0, m_20189_() - 3.0,
                    m_20185_() + 3.0, m_20186_() + 9.0, m_20189_() + 3.0);
            // Only living entities take 5 damage here; Minecraft's bolt calls each entity's
            // thunder hit, which also sets it alight, and can start fires.
            for (LivingEntity e : f_19853_.m_45976_(LivingEntity.class, area)) {
                e.m_6469_(new DamageSource("lightningBolt"), 5.0F);
            }
        }
        if (f_19797_ >= LIFE_TICKS) m_146870_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
