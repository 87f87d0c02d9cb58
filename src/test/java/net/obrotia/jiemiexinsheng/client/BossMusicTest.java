/*
 * Checks which boss music the client plays as a summoned boss goes through its opening, phase-two
 * transition, judgement and death, and how level changes, logout and direct track packets change
 * it. Each test moves the host on by ticks or commands, then reads the paths of the playing
 * sounds. The after-each reset clears ClientBgmPlayer state, so a FINAL lock from one test cannot
 * carry into the next.
 */
package net.obrotia.jiemiexinsheng.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.logic.BgmTrack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BossMusicTest extends HostTest {

    @AfterEach
    void resetMusic() {
        // JUnit runs a subclass's after-each methods before the superclass's, so the music is
        // reset before HostTest.clearBosses removes the boss and unlocks The End.
        ClientBgmPlayer.reset();
    }

    private List<String> playing() {
        // Tests compare whole lists, so a crossfade shows up as two paths, the outgoing track
        // listed first.
        return host.client.m_91106_().getPlaying().stream().map(s -> s.getLocation().m_135815_()).toList();
    }

    private float volume() {
        List<SoundInstance> p = host.client.m_91106_().getPlaying();
        // Reads the last listed sound, which is the track that started most recently; an empty
        // list throws here.
        return p.get(p.size() - 1).getVolume();
    }

    /** Brings the boss to 1 HP through one gated hit, as a player would. */
    static void hitToOne(TerminusEntity boss, net.minecraft.world.entity.LivingEntity by) {
        // The flag is on only for m_21153_(2) and is cleared again before the 500-point m_6469_
        // hit, so that hit has to pass the boss's damage gate, as a player's would.
        boss.setFatalDamageAllowed(true);
        boss.m_21153_(2);
        boss.setFatalDamageAllowed(false);
        boss.m_6469_(DamageSource.m_19370_(by), 500);
    }

    /** Job 21: P1 after summon fades in, P2 crossfades after the transition, FINAL in judgement stays, NONE on death. */
    @Test
    void musicFollowsTheBoss() {
        TerminusEntity boss = summon(true);
        // One tick after the summon, P1 has started, but its fade-in keeps the volume under 0.1;
        // after OPENING_TOTAL more ticks it is at the full 1.0.
        host.tick(1);
        assertEquals(List.of("boss_bgm"), playing());
        assertTrue(volume() < 0.1f);
        host.tick(TerminusEntity.OPENING_TOTAL);
        assertEquals(1.0f, volume());
        hitToOne(boss, host.player);
        // 181 ticks cover the 180-tick transition plus one: P2 has started while P1 is still
        // fading out, and 40 ticks later only P2 is left.
        host.tick(181);
        assertEquals(List.of("boss_bgm", "boss_bgm_p2"), playing());
        host.tick(40);
        assertEquals(List.of("boss_bgm_p2"), playing());
        hitToOne(boss, host.player);
        // FINAL starts one tick after the second hit, and P2 is gone within 200 ticks.
        host.tick(1);
        assertEquals(List.of("boss_bgm_p2", "boss_bgm_final"), playing());
        host.tick(200);
        assertEquals(List.of("boss_bgm_final"), playing());
        // The authorized execute kills the boss; 41 ticks later the NONE fade has ended and
        // nothing plays.
        run("/jiemiexinsheng execute authorized");
        host.tick(41);
        assertEquals(List.of(), playing());
    }

    /** Job 21: logout and level change stop the music at once; logout also ends the client's freeze and gaze. */
    @Test
    void logoutAndLevelChangeStop() {
        summon(true);
        host.tick(1);
        // Rejoining the same level while the boss lives still counts as a level change: after one
        // client tick the music has stopped with no fade.
        host.client.joinWorld(host.end, host.player);
        host.client.tick();
        assertEquals(List.of(), playing());
        // From here the test sends packets and cache entries directly, so the result does not
        // depend on the boss's own timers.
        ClientBgmPlayer.onPacket(1, BgmTrack.P1);
        ClientGazeCache.set(host.player.m_142081_(), 50);
        host.client.logout();
        assertFalse(ClientStunCache.isFrozen(host.player.m_142081_()));
        assertEquals(0, ClientGazeCache.remaining(host.player.m_142081_()));
        // Once rejoined, a P2 packet plays P2 alone, because the logout left no P1 to crossfade
        // from.
        host.client.joinWorld(host.end, host.player);
        ClientBgmPlayer.onPacket(1, BgmTrack.P2);
        assertEquals(List.of("boss_bgm_p2"), playing());
    }

    /** Rule: FINAL locks out P1/P2 until NONE or reset, also across a level change; repeats never restart. */
    @Test
    void finalRatchet() {
        ClientBgmPlayer.onPacket(1, BgmTrack.FINAL);
        // The repeated FINAL packet does not restart the track, and the P2 packet after it is
        // ignored.
        ClientBgmPlayer.onPacket(1, BgmTrack.FINAL);
        ClientBgmPlayer.onPacket(1, BgmTrack.P2);
        assertEquals(List.of("boss_bgm_final"), playing());
        // A level change stops the sound but keeps the FINAL lock, so a P1 packet still plays
        // nothing.
        ClientBgmPlayer.onLevelChanged();
        host.client.tick();
        ClientBgmPlayer.onPacket(1, BgmTrack.P1);
        assertEquals(List.of(), playing());
        // Only NONE, or a reset as below, lifts the lock.
        ClientBgmPlayer.onPacket(1, BgmTrack.NONE);
        ClientBgmPlayer.onPacket(1, BgmTrack.P1);
        assertEquals(List.of("boss_bgm"), playing());
        ClientBgmPlayer.onPacket(1, BgmTrack.FINAL);
        ClientBgmPlayer.reset();
        host.client.tick();
        ClientBgmPlayer.onPacket(1, BgmTrack.P2);
        assertEquals(List.of("boss_bgm_p2"), playing());
    }
}
