// Stand-in for Minecraft 1.18.2 net.minecraft.core.BlockPos: block position and its neighbours, plus the mutable variant.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z) {
        super((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * A zero offset still builds a new BlockPos here, where the game returns the same object, so
     * only equals, not ==, behaves as in the game.
     */
    public BlockPos m_142082_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_142300_(Direction d) {
        return new BlockPos(x + d.m_122429_(), y + d.getStepY(), z + d.m_122431_());
    }

    public BlockPos m_7494_() {
        return m_6630_(1);
    }

    public BlockPos m_6630_(int n) {
        return new BlockPos(x, y + n, z);
    }

    public BlockPos m_6625_(int n) {
        return new BlockPos(x, y - n, z);
    }

    public BlockPos m_142127_() {
        return new BlockPos(x, y, z - 1);
    }

    public BlockPos m_142128_() {
        return new BlockPos(x, y, z + 1);
    }

    public BlockPos m_142125_() {
        return new BlockPos(x - 1, y, z);
    }

    public BlockPos m_142126_() {
        return new BlockPos(x + 1, y, z);
    }

    public BlockPos m_7949_() {
        return this;
    }

    public BlockPos.MutableBlockPos m_122032_() {
        return new MutableBlockPos(x, y, z);
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos m_122173_(Direction d) {
            x += d.m_122429_();
            y += d.getStepY();
            z += d.m_122431_();
            return this;
        }

        @Override
        public BlockPos m_7949_() {
            return new BlockPos(x, y, z);
        }
    }
}
