// Stand-in for Minecraft 1.18.2 net.minecraft.world.level.material.Material: block material with its movement blocking.
package net.minecraft.world.level.material;

public final class Material {
    public static final Material AIR = new Material(false);
    public static final Material f_76278_ = new Material(true); // STONE

    private final boolean blocksMotion;

    public Material(boolean blocksMotion) {
        this.blocksMotion = blocksMotion;
    }

    public boolean m_76334_() {
        return blocksMotion;
    }
}
