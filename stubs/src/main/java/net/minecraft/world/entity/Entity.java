// Stand-in for Minecraft 1.18.2 net.minecraft.world.entity.Entity: id, UUID, position, motion, rotation, flags, removal.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    public Level f_19853_;
    protected final Random f_19796_ = new Random();
    public int f_19797_;
    public int f_19802_;
    protected final SynchedEntityData f_19804_;
    public boolean f_19861_;
    public boolean f_19864_;
    public boolean f_19794_;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB bb;
    private boolean removed;
    private boolean invulnerable;
    private boolean invisible;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.f_19804_ = new SynchedEntityData(this);
        setPos(0.0, 0.0, 0.0);
        m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public void m_8119_() {
        // Only counts the tick and checks for falling below the world; the game's entity tick also
        // handles fire, water, portals and more.
        f_19797_++;
        if (f_19853_ != null && y < f_19853_.m_141937_() - 64) {
            outOfWorld();
        }
    }

    protected void outOfWorld() {
        m_146870_();
    }

    // Moves by delta, stopping at blocks on each axis (y, then x, then z) unless noPhysics is set.
    public void move(Vec3 delta) {
        // Minecraft's move takes a mover type as well, and clips the step against exact collision
        // shapes rather than bisecting it.
        if (f_19794_) {
            setPos(x + delta.f_82479_, y + delta.f_82480_, z + delta.f_82481_);
            f_19861_ = false;
            return;
        }
        double dy = delta.f_82480_ * clip(0.0, delta.f_82480_, 0.0);
        setPos(x, y + dy, z);
        double dx = delta.f_82479_ * clip(delta.f_82479_, 0.0, 0.0);
        setPos(x + dx, y, z);
        double dz = delta.f_82481_ * clip(0.0, 0.0, delta.f_82481_);
        setPos(x, y, z + dz);
        boolean hitY = dy != delta.f_82480_;
        f_19861_ = hitY && delta.f_82480_ < 0.0;
        deltaMovement = new Vec3(dx != delta.f_82479_ ? 0.0 : deltaMovement.f_82479_,
                hitY ? 0.0 : deltaMovement.f_82480_,
                dz != delta.f_82481_ ? 0.0 : deltaMovement.f_82481_);
    }

    // Fraction (0..1) of the step along one axis that stays free of block collisions.
    private double clip(double dx, double dy, double dz) {
        if (dx == 0.0 && dy == 0.0 && dz == 0.0) return 1.0;
        if (f_19853_.m_45756_(this, bb.m_82383_(new Vec3(dx, dy, dz)))) return 1.0;
        double lo = 0.0;
        double hi = 1.0;
        // Ten halvings leave lo less than 1/1024 of the step below the free fraction, so a blocked
        // entity stops slightly short of the block.
        for (int i = 0; i < 10; i++) {
            double mid = (lo + hi) / 2.0;
            if (f_19853_.m_45756_(this, bb.m_82383_(new Vec3(dx * mid, dy * mid, dz * mid)))) lo = mid;
            else hi = mid;
        }
        return lo;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        m_5834_();
        return false;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        return removed || invulnerable && source != DamageSource.f_19317_
                && !(source.m_7639_() instanceof Player p && p.m_150110_().f_35937_);
    }

    protected void m_5834_() {
        f_19864_ = true;
    }

    public void m_6043_() {
    }

    public boolean m_6072_() {
        return true;
    }

    public void m_6074_() {
        remove();
    }

    public boolean m_6084_() {
        return !removed;
    }

    protected void remove() {
        removed = true;
    }

    public void m_146870_() {
        remove();
    }

    public boolean m_146910_() {
        return removed;
    }

    public void m_7822_(byte event) {
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_142049_() {
        return id;
    }

    public UUID m_142081_() {
        return uuid;
    }

    public Component m_7755_() {
        return customName != null ? customName : new TranslatableComponent(type.getDescriptionId());
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public void m_6352_(Component message, UUID sender) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    public void m_6457_(ServerPlayer player) {
    }

    public boolean m_5833_() {
        return false;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /**
     * Glowing is ignored here; Minecraft's entity stores it and sets the shared glowing flag.
     */
    public void m_146915_(boolean glowing) {
    }

    public MinecraftServer m_20194_() {
        return f_19853_ instanceof ServerLevel sl ? sl.m_142572_() : null;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double hw = type.getWidth() / 2.0;
        this.bb = new AABB(x - hw, y, z - hw, x + hw, y + type.getHeight(), z + hw);
    }

    public void m_6027_(double x, double y, double z) {
        setPos(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_146922_(yRot);
        m_146926_(xRot);
        setPos(x, y, z);
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_142538_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public AABB m_142469_() {
        return bb;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double dx, double dy, double dz) {
        m_20256_(new Vec3(dx, dy, dz));
    }

    public double m_20238_(Vec3 pos) {
        double dx = x - pos.f_82479_;
        double dy = y - pos.f_82480_;
        double dz = z - pos.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return m_20238_(other.m_20182_());
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public float getYRot() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public Direction m_6350_() {
        return Direction.m_122364_(yRot);
    }

    @Override
    public String toString() {
        // Minecraft's entity string also names the level and rounds coordinates to two places;
        // this one prints raw doubles and no level.
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + x + ", y=" + y
                + ", z=" + z + "]";
    }
}
