/*
 * Tests whether a position lies inside a sphere around an anchor point, and treats a null anchor
 * or null position as outside.
 */
package net.obrotia.jiemiexinsheng.logic;

import net.minecraft.world.phys.Vec3;

/**
 * 领域范围判定：以锚点为球心、默认半径 {@value #RADIUS} 格的球体。
 */
public final class DomainField {
    public static final double RADIUS = 99.0D;

    private DomainField() {
    }

    /** 判定 {@code pos} 是否落入以 {@code anchor} 为球心、{@link #RADIUS} 为半径的球体。 */
    public static boolean contains(Vec3 anchor, Vec3 pos) {
        return contains(anchor, pos, RADIUS);
    }

    public static boolean contains(Vec3 anchor, Vec3 pos, double radius) {
        if (anchor == null || pos == null) {
            return false;
        }
        // A negative radius is clamped to 0, so only the anchor point itself counts, and comparing
        // the squared distance with r*r avoids a square root.
        double r = Math.max(radius, 0.0D);
        return anchor.m_82557_(pos) <= r * r;
    }
}
