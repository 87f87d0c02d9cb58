// Stand-in for Minecraft 1.18.2 net.minecraft.world.damagesource.DamageSource: damage type id and bypass flags.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    public static final DamageSource f_19317_ = new DamageSource("outOfWorld").m_19380_().m_19381_();

    private final String msgId;
    private boolean bypassArmor;
    private boolean bypassInvul;

    public DamageSource(String msgId) {
        this.msgId = msgId;
    }

    public static DamageSource m_19370_(LivingEntity mob) {
        return new EntityDamageSource("mob", mob);
    }

    public DamageSource m_19380_() {
        this.bypassArmor = true;
        return this;
    }

    public DamageSource m_19381_() {
        this.bypassInvul = true;
        return this;
    }

    /**
     * Returns itself and sets nothing, whereas Minecraft's builder methods on a damage source each
     * set a flag.
     */
    public DamageSource m_19382_() {
        return this;
    }

    public boolean isBypassArmor() {
        return bypassArmor;
    }

    public boolean isBypassInvul() {
        return bypassInvul;
    }

    public String m_19385_() {
        return msgId;
    }

    public Entity m_7639_() {
        return null;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
