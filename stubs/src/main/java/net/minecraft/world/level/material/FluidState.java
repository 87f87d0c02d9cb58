// Stand-in for Minecraft 1.18.2 net.minecraft.world.level.material.FluidState: the host has no fluids, so every block holds the empty one.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {
    }

    public boolean m_76178_() {
        return this == EMPTY;
    }
}
