// Stand-in for Minecraft 1.18.2 net.minecraft.world.entity.Mob: target, persistence, no-AI flag, despawning.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    protected int f_21364_;
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        if (!f_19853_.f_46443_) m_6043_();
        if (m_146910_()) return;
        super.m_8119_();
    }

    // A mob without AI stays where it is.
    @Override
    protected void travel() {
        if (!noAi) super.travel();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128379_("NoAI", noAi);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        noAi = tag.m_128471_("NoAI");
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }

    public boolean m_6785_(double distanceToClosestPlayerSqr) {
        return true;
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    // Far from every player (over 128 blocks) a mob that may despawn is discarded.
    @Override
    public void m_6043_() {
        // Here despawning is only the 128-block rule, while the game also removes a mob at random
        // once it has been idle a while with no player within 32 blocks.
        if (persistenceRequired) return;
        double nearest = Double.MAX_VALUE;
        for (Player p : f_19853_.m_6907_()) {
            if (!p.m_5833_()) nearest = Math.min(nearest, m_20280_(p));
        }
        if (nearest != Double.MAX_VALUE && nearest > 128.0 * 128.0 && m_6785_(nearest)) {
            m_146870_();
        }
    }
}
