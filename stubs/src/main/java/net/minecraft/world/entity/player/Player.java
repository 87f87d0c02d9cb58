// Stand-in for Minecraft 1.18.2 net.minecraft.world.entity.player.Player: name, inventory, abilities, cooldowns, messages shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private static final ResourceLocation FALSE_JUSTICE = new ResourceLocation("enigmaticaddons", "false_justice");
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    // What this player was shown (chat, action bar, titles, advancements), oldest first.
    public final List<String> received = new ArrayList<>();

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.m_41518_();
    }

    // A player's movement comes from its client.
    @Override
    protected void travel() {
    }

    // A dead player stays in its level until it respawns.
    @Override
    protected void tickDeath() {
        deathTime++;
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // The game checks creative invulnerability when damage is dealt, and checks its fall,
        // fire, drowning and freeze gamerules here, which this stub skips.
        return super.isInvulnerableTo(source) || abilities.invulnerable && !source.isBypassInvul();
    }

    // Deals the attack-damage attribute; Enigmatic Addons' False Justice strikes with its own damage type.
    public boolean attack(Entity target) {
        // The game also adds enchantment, critical and cooldown damage, while here only the
        // attribute counts.
        String type = FALSE_JUSTICE.equals(m_21205_().m_41720_().getRegistryName()) ? "false_justice" : "player";
        return target.m_6469_(new EntityDamageSource(type, this), (float) m_21133_(Attributes.f_22281_));
    }

    @Override
    public Component m_7755_() {
        return new TextComponent(name);
    }

    public void m_5661_(Component message, boolean actionBar) {
        received.add((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }

    public void m_6885_() {
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_150109_().getSelected() : m_150109_().f_35976_.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) m_150109_().items.set(m_150109_().f_35977_, stack);
        else m_150109_().f_35976_.set(0, stack);
    }
}
