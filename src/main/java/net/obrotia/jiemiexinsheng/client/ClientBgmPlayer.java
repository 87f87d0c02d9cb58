/*
 * Plays boss background music on the client from server packets, with fades instead of hard cuts.
 * onPacket picks the target track and applies the FINAL lock; startTrack crossfades from the
 * playing sound to a new looping BgmSound, and each BgmSound ramps its own volume in its sound
 * tick. All entry points share the static fields target, current, currentSound, fadingSound and
 * ratcheted. tick() must run every client tick to release a finished fade-out and to stop
 * everything once the level is gone; reset() and onLevelChanged() cut playback at once without a
 * fade.
 */
package net.obrotia.jiemiexinsheng.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.obrotia.jiemiexinsheng.JiemieXinshengMod;
import net.obrotia.jiemiexinsheng.logic.BgmTrack;
import net.obrotia.jiemiexinsheng.registry.ModSounds;

/**
 * 客户端 BGM 播放 —— 接 S2C 包 → 起播 / 切阶 / 收束，均以淡入淡出过渡（不硬切）。
 *
 * 设计：
 *  - SoundInstance 用自定义 AbstractTickableSoundInstance，tick 内手驱音量（从 0 淡入到 1，淡出对称）。
 *    声音归入 MUSIC 类别。
 *  - 切阶：旧曲淡出的同时新曲淡入（交叉淡化）。
 *  - 一旦进入 FINAL 即锁定，之后只接受 FINAL 或 NONE。
 */
public final class ClientBgmPlayer {

    /** 淡入淡出时长（tick）—— 40 tick = 2 秒。 */
    private static final int FADE_TICKS = 40;
    /** 每 tick 音量步长 = 1 / FADE_TICKS。 */
    private static final float FADE_STEP = 1.0f / FADE_TICKS;

    /** 当前 BGM 该是哪首；由 S2C 包设定。NONE = 不该在播。 */
    private static BgmTrack target = BgmTrack.NONE;
    /** 真在播的 track；NONE = 没有。 */
    private static BgmTrack current = BgmTrack.NONE;
    /** 真在播的 sound instance。 */
    private static BgmSound currentSound;
    /** 切阶过渡中的前一首 sound（渐淡至 0 后停止）。null = 无过渡。 */
    private static BgmSound fadingSound;
    /** 进入 FINAL 后置位：不再回到 P1/P2，直到收到 NONE 或重置。 */
    private static boolean ratcheted;

    private ClientBgmPlayer() {}

    /** S2C 包到达。 */
    public static void onPacket(int bossEntityId, BgmTrack track) {
        // 每收一条包都记下来源、值与当前状态，便于排查。
        JiemieXinshengMod.LOGGER.info("[jiemiexinsheng][bgm] 收到包 entity={} track={}（当前 current={} target={} ratcheted={}）",
            bossEntityId, track, current, target, ratcheted);
        // NONE is checked before the ratchet test so it can always lift the FINAL lock.
        if (track == BgmTrack.NONE) {
            // 收束：解除 FINAL 锁定并淡出当前曲。
            ratcheted = false;
            target = BgmTrack.NONE;
            fadeOutCurrent();   // 该曲淡出后停
            return;
        }
        // FINAL 锁定期间忽略 P1/P2 包。
        if (ratcheted && track != BgmTrack.FINAL) {
            return;
        }
        if (track == BgmTrack.FINAL) {
            // 最终曲一旦起播，不再回跳 P1/P2。
            ratcheted = true;
        }
        if (track == target && track == current) {
            return; // 同一曲子重复下发 → 不重启不重播。
        }
        target = track;
        if (track == current) {
            // 同阶重复包 → 不重启音源。
            return;
        }
        // Example: P1 is playing and FINAL arrives, so ratcheted is set and FINAL crossfades in; a
        // later P2 packet returns at the ratchet check, and only NONE or reset() clears the lock.
        startTrack(track);
    }

    /** 客户端每 tick 调 —— 无 Level 时停播，并释放已停止的淡出曲。 */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            // 切 Level / 退出游戏 —— 立刻停。
            stopAll();
            return;
        }

        // A fading sound reports stopped only after its own tick drove the volume to 0 and stopped
        // it, so the reference is held for the whole fade-out.
        if (fadingSound != null && fadingSound.m_7801_()) {
            // 旧曲已淡出停止 → 释放引用
            fadingSound = null;
        }
    }

    /** 退到主菜单 / 重连 —— 重置本地 BGM 与 FINAL 锁定。 */
    public static void reset() {
        // Unlike onLevelChanged, this also clears the FINAL lock, so a following P1 or P2 packet
        // is accepted again.
        ratcheted = false;
        stopAll();
    }

    /** 切 Level —— 本地 BGM 直接停，等待服务端重新下发。 */
    public static void onLevelChanged() {
        JiemieXinshengMod.LOGGER.info("[jiemiexinsheng][bgm] 换 Level，本地停播并等待服务端重新补发（不自动续播）");
        // ratcheted is left as it is here, so after a level change only FINAL or NONE can restart
        // music.
        stopAll();
    }

    // ===== Private 实施 =====

    private static void startTrack(BgmTrack track) {
        Minecraft mc = Minecraft.m_91087_();
        SoundEvent event = soundFor(track);
        if (event == null) {
            JiemieXinshengMod.LOGGER.warn("[jiemiexinsheng][bgm] 没有为 {} 配曲子，跳过起播", track);
            return;
        }
        // At most two sounds play together: the incoming one and one fading out. A third start in
        // a row cuts the older fading sound to silence at once.
        if (currentSound != null) {
            // 当前曲渐淡 → 起新曲渐入（交叉淡化）
            currentSound.fadeOut();
            if (fadingSound != null) {
                // 老的 fadingSound 直接停（避免双重渐淡）
                fadingSound.fadeOutNow();
            }
            fadingSound = currentSound;
        }
        // Every start builds a fresh instance at volume 0 because a BgmSound that has begun fading
        // out can never fade in again.
        BgmSound sound = new BgmSound(event);
        currentSound = sound;
        current = track;
        mc.m_91106_().m_120367_(sound);
        JiemieXinshengMod.LOGGER.info("[jiemiexinsheng][bgm] 起播 {} → {}（source={}，volume 从 0 淡入 {} tick）", track, event.m_11660_(), SoundSource.MUSIC.m_12676_(), FADE_TICKS);
    }

    /**
     * The sound keeps fading through fadingSound while current and currentSound already read as
     * nothing playing, so a new track can start during the fade.
     */
    private static void fadeOutCurrent() {
        if (currentSound != null) {
            currentSound.fadeOut();
            if (fadingSound != null) {
                fadingSound.fadeOutNow();
            }
            fadingSound = currentSound;
            currentSound = null;
        }
        current = BgmTrack.NONE;
    }

    /**
     * Both sounds are stopped at volume 0 with no fade, and target is cleared so a repeated packet
     * is treated as new.
     */
    private static void stopAll() {
        target = BgmTrack.NONE;
        current = BgmTrack.NONE;
        if (currentSound != null) {
            currentSound.fadeOutNow();
            currentSound = null;
        }
        if (fadingSound != null) {
            fadingSound.fadeOutNow();
            fadingSound = null;
        }
    }

    /**
     * NONE falls to default and gives null, which startTrack logs and skips.
     */
    private static SoundEvent soundFor(BgmTrack track) {
        return switch (track) {
            case P1 -> ModSounds.BOSS_BGM.get();
            case P2 -> ModSounds.BOSS_BGM_P2.get();
            case FINAL -> ModSounds.BOSS_BGM_FINAL.get();
            default -> null;
        };
    }

    /**
     * 自定义 BGM SoundInstance —— 由 tick 手动淡入淡出：音量从 0 起步，每 tick 变化 FADE_STEP。
     */
    private static final class BgmSound extends AbstractTickableSoundInstance {
        BgmSound(SoundEvent event) {
            super(event, SoundSource.MUSIC);
            this.f_119578_ = true; // looping
            this.f_119582_ = true; // relative to player
            this.f_119580_ = SoundInstance.Attenuation.NONE;
            // 淡入：volume 从 0 起
            this.f_119573_ = 0.0F;
        }

        /**
         * The fade-in reaches 1.0 after 40 ticks (40 × 0.025). The fade-out length depends on the
         * starting volume, for example 20 ticks from 0.5, and the sound stops itself when the
         * volume reaches 0.
         */
        @Override
        public void m_7788_() {
            // 手动淡入淡出
            if (fadingOut) {
                f_119573_ -= FADE_STEP;
                if (f_119573_ <= 0.0F) {
                    f_119573_ = 0.0F;
                    m_119609_(); // 淡出完毕 → 停止
                }
            } else {
                if (f_119573_ < 1.0F) {
                    f_119573_ = Math.min(1.0F, f_119573_ + FADE_STEP);
                }
            }
        }

        /**
         * Only sets the flag; the volume ramp happens in the tick above.
         */
        void fadeOut() {
            this.fadingOut = true;
        }

        /**
         * Stops at once; used where the sound must not overlap a new crossfade or must die with
         * the level.
         */
        void fadeOutNow() {
            this.fadingOut = true;
            this.f_119573_ = 0.0F;
            this.m_119609_();
        }

        @Override
        public boolean m_7784_() {
            return true;
        }

        /**
         * Never cleared once set, so fading out is one-way for an instance.
         */
        private boolean fadingOut;
    }
}
