// Stand-in for Minecraft 1.18.2 net.minecraft.world.entity.LivingEntity: attributes, health, hurt/heal/death, effects, hands.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.PotionEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    protected static final EntityDataAccessor<Float> f_20961_ =
            SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private static final int DEATH_TICKS = 20;

    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    public float f_20883_;
    public float yHeadRot;
    public int deathTime;
    protected boolean dead;
    private float lastHurt;
    private LivingEntity lastHurtByMob;
    private Player lastHurtByPlayer;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        DefaultAttributes.getSupplier(type).getBaseValues()
                .forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(attribute, base)));
        m_21153_(m_21233_());
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(f_20961_, 1.0F);
    }

    // The stand-in CompoundTag holds no float entries, so health is not written.
    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_146910_()) return;
        if (f_19802_ > 0) f_19802_--;
        tickEffects();
        if (m_21224_()) {
            tickDeath();
        } else {
            travel();
        }
    }

    // Moves by the motion, then applies gravity and drag for the next tick.
    protected void travel() {
        move(m_20184_());
        Vec3 m = m_20184_();
        double vy = m.f_82480_ - 0.08;
        // Ground friction is fixed at 0.546 (0.6 × 0.91, the value for a default block); Minecraft
        // uses each block's own friction.
        double friction = f_19861_ ? 0.546 : 0.91;
        m_20334_(m.f_82479_ * friction, vy * 0.98, m.f_82481_ * friction);
    }

    protected void tickDeath() {
        deathTime++;
        if (deathTime >= DEATH_TICKS && !f_19853_.f_46443_) {
            remove();
        }
    }

    private void tickEffects() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tick()) it.remove();
        }
    }

    @Override
    protected void outOfWorld() {
        m_6469_(DamageSource.f_19317_, 4.0F);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance inst = attributes.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.m_22135_();
    }

    public float m_21223_() {
        return f_19804_.m_135370_(f_20961_);
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_21153_(float health) {
        f_19804_.m_135381_(f_20961_, Math.max(0.0F, Math.min(health, m_21233_())));
    }

    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_146910_() && m_21223_() > 0.0F;
    }

    @Override
    public void m_6074_() {
        m_6469_(DamageSource.f_19317_, Float.MAX_VALUE);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        if (f_19853_.f_46443_) return false;
        if (m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) return false;
        boolean fresh = true;
        // Sources that bypass invulnerability skip the cooldown here; Minecraft's check looks only
        // at the invulnerable ticks left.
        if (f_19802_ > 10 && !source.isBypassInvul()) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living && attacker != this) lastHurtByMob = living;
        if (attacker instanceof Player player && attacker != this) lastHurtByPlayer = player;
        if (fresh) m_5834_();
        // There is no totem check here, unlike Minecraft, where a held totem can prevent the
        // death.
        if (m_21224_()) m_6667_(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0.0F) return;
        // Only armour reduces damage here; Minecraft also applies resistance, protection
        // enchantments and absorption hearts.
        if (!source.isBypassArmor()) amount = damageAfterArmor(amount);
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        amount = damage.getAmount();
        if (amount != 0.0F) m_21153_(m_21223_() - amount);
    }

    private float damageAfterArmor(float amount) {
        AttributeInstance armorInst = attributes.get(Attributes.f_22284_);
        float armor = armorInst == null ? 0.0F : (float) armorInst.m_22135_();
        // Toughness is taken as zero, so damage is always halved here, where Minecraft divides by
        // 2 + toughness / 4; armour 10 against 8 damage gives max(2, min(6, 20)) = 6 and leaves 8
        // × 0.76 = 6.08.
        float effective = Math.max(armor * 0.2F, Math.min(armor - amount / 2.0F, 20.0F));
        return amount * (1.0F - effective / 25.0F);
    }

    public void m_6667_(DamageSource source) {
        if (m_146910_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // Only sets the flag; Minecraft's death also credits the killer, drops loot and tells
        // clients.
        dead = true;
    }

    public void m_5634_(float amount) {
        LivingHealEvent heal = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(heal)) return;
        amount = heal.getAmount();
        float health = m_21223_();
        if (amount > 0.0F && health > 0.0F) m_21153_(health + amount);
    }

    public LivingEntity m_21232_() {
        return lastHurtByPlayer != null ? lastHurtByPlayer : lastHurtByMob;
    }

    public void m_21335_(Entity target) {
    }

    public boolean m_7327_(Entity target) {
        return false;
    }

    public boolean m_7301_(MobEffectInstance effect) {
        PotionEvent.PotionApplicableEvent event = new PotionEvent.PotionApplicableEvent(this, effect);
        MinecraftForge.EVENT_BUS.post(event);
        // Only the event decides here; Minecraft also refuses poison and regeneration to undead
        // mobs.
        return event.getResult() != Event.Result.DENY;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        if (!m_7301_(effect)) return false;
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        MinecraftForge.EVENT_BUS.post(new PotionEvent.PotionAddedEvent(this, effect));
        if (old == null || effect.getAmplifier() > old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration()) {
            // Replaces the old instance outright; Minecraft merges into the old one and can keep a
            // weaker, longer effect hidden.
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return false;
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    public boolean hasEffect(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        // Always the empty stack here; Minecraft returns the item held in that hand.
        return ItemStack.f_41583_;
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    public java.util.Random m_21187_() {
        return f_19796_;
    }

    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }
}
