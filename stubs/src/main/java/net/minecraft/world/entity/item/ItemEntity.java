// Stand-in for Minecraft 1.18.2 net.minecraft.world.entity.item.ItemEntity: a dropped item stack with its age.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private static final int LIFETIME = 6000;
    private ItemStack item = ItemStack.f_41583_;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = stack;
        m_20334_(f_19796_.nextDouble() * 0.2 - 0.1, 0.2, f_19796_.nextDouble() * 0.2 - 0.1);
    }

    public void m_32060_() {
    }

    public ItemStack getItem() {
        return item;
    }

    @Override
    public Component m_7755_() {
        return m_8077_() ? super.m_7755_() : item.getHoverName();
    }

    // Falls and slides like a dropped item; disappears after five minutes.
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_146910_()) return;
        move(m_20184_());
        Vec3 m = m_20184_();
        double friction = f_19861_ ? 0.6 * 0.98 : 0.98;
        m_20334_(m.f_82479_ * friction, (m.f_82480_ - 0.04) * 0.98, m.f_82481_ * friction);
        if (++age >= LIFETIME) m_146870_();
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Nothing is saved or loaded here, while the game saves the stack and the age.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
