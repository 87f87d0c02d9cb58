/*
 * Background music tracks whose ordinal serves as a numeric id, and byId maps out-of-range ids
 * such as -1 or 4 back to NONE.
 */
package net.obrotia.jiemiexinsheng.logic;

/**
 * 循环背景音乐轨道，NONE 表示不播放。
 */
public enum BgmTrack {
    NONE,
    P1,
    P2,
    FINAL;

    public boolean isPlaying() {
        return this != NONE;
    }

    public int id() {
        return ordinal();
    }

    public static BgmTrack byId(int id) {
        BgmTrack[] all = values();
        return (id >= 0 && id < all.length) ? all[id] : NONE;
    }
}
