/*
 * Renders the boss and its effects on the client and reads back what was drawn: vertex counts from
 * RenderSystem, the renderer's texture path, a freshly posed model's arm angle, and shader
 * uniforms. Each test summons the boss and advances to a point in the opening, transition,
 * judgement or a slam, then checks the visuals against the tick count. Uniforms are set to -1
 * before the summon, so any other value afterwards shows that the effect code wrote it.
 */
package net.obrotia.jiemiexinsheng.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import org.junit.jupiter.api.Test;

class BossVisualsTest extends HostTest {

    /**
     * Vertices drawn for the boss alone: the running counter is read before rendering at the
     * origin, and the difference is taken only after m_109911_ has been called on the buffer
     * source.
     */
    private long drawBoss(TerminusEntity boss) {
        var buf = host.client.m_91269_().m_110104_();
        long v = RenderSystem.drawnVertices();
        host.client.getEntityRenderDispatcher().render(boss, 0, 0, 0, 0, 0, new PoseStack(), buf, 0);
        buf.m_109911_();
        return RenderSystem.drawnVertices() - v;
    }

    private String skin(TerminusEntity boss) {
        return host.client.getEntityRenderDispatcher().getRenderer(boss).m_5478_(boss).m_135815_();
    }

    /**
     * Vertices for a whole frame, which includes debris and other effects around the boss.
     */
    private long frame() {
        long v = RenderSystem.drawnVertices();
        host.client.renderFrame(0);
        return RenderSystem.drawnVertices() - v;
    }

    private Camera cam() {
        return host.client.f_91063_.m_109153_();
    }

    /**
     * A new model is posed from the boss's current state on each call, so the returned angle
     * reflects only that state; tests compare it with PI * 0.75, the casting pose.
     */
    private static float arm(TerminusEntity boss) {
        TerminusModel<TerminusEntity> m = new TerminusModel<>(HumanoidModel.createRoot());
        m.m_6973_(boss, 0, 0, 0, 0, 0);
        return m.f_102811_.f_104205_;
    }

    /**
     * The uniform is private and static, so it is read by reflection; null means no desaturation
     * chain is open.
     */
    private static Float saturation() throws Exception {
        var f = DesaturationController.class.getDeclaredField("satUniform");
        f.setAccessible(true);
        Uniform u = (Uniform) f.get(null);
        return u == null ? null : u.getValues()[0];
    }

    /** Job 22: hidden for fx 0..119, skin by phase, casting pose, charge beams in the countdown. */
    @Test
    void bossRendering() {
        TerminusEntity boss = summon(true);
        // 60 ticks into the opening the boss draws no vertices at all, yet its model is already in
        // the casting pose.
        host.tick(60);
        assertEquals(0, drawBoss(boss));
        assertEquals((float) (Math.PI * 0.75), arm(boss));
        // At 181 ticks the body is drawn; its vertex count is kept as the base for the beam check
        // below.
        host.tick(121);
        long body = drawBoss(boss);
        assertTrue(body > 0);
        assertEquals("textures/entity/terminus_p1.png", skin(boss));
        assertNotEquals((float) (Math.PI * 0.75), arm(boss));
        // The skin turns to P2 on the very hit that brings the boss to 1 HP, before the transition
        // has run.
        BossMusicTest.hitToOne(boss, host.player);
        assertEquals("textures/entity/terminus_p2.png", skin(boss));
        host.tick(181);
        BossMusicTest.hitToOne(boss, host.player);
        // 90 ticks into the judgement countdown the skin is FINAL and the arm is back in the
        // casting pose.
        host.tick(90);
        assertEquals("textures/entity/terminus_final.png", skin(boss));
        assertEquals((float) (Math.PI * 0.75), arm(boss));
        // The countdown adds exactly 22 * 9 = 198 vertices to the plain body; these are the charge
        // beams.
        assertEquals(body + 22 * 9, drawBoss(boss));
    }

    /** Job 24: saturation falls over the countdown, then rises back over about a second and the chain closes. */
    @Test
    void desaturation() throws Exception {
        TerminusEntity boss = summon(false);
        BossMusicTest.hitToOne(boss, host.player);
        host.tick(181);
        BossMusicTest.hitToOne(boss, host.player);
        // The two checkpoints fit a fall of 1/120 per tick: 1 - 30/120 = 0.75 and 1 - 120/120 = 0.
        host.tick(30);
        assertEquals(0.75f, saturation(), 0.01f);
        host.tick(90);
        assertEquals(0f, saturation(), 0.01f);
        // At 30 + 90 + 66 = 186 ticks the judgement is over, and getJudgeRemain reports -1.
        host.tick(66);
        assertEquals(-1, boss.getJudgeRemain());
        float last = 0f;
        // The rise is checked against wall-clock time, so each step sleeps 20 ms; saturation may
        // never fall or reach 1, and the 500-step cap (about 10 s) ends the loop if the chain
        // never closes.
        for (int i = 0; i < 500 && saturation() != null; i++) {
            assertTrue(saturation() >= last && saturation() < 1f);
            last = saturation();
            Thread.sleep(20);
            host.tick(1);
        }
        assertNull(saturation());
    }

    /** Job 25: the domain sphere is drawn around the anchor once the opening ends. */
    @Test
    void domainSphere() {
        Uniform radius = DomainShader.get().m_173348_("DomainRadius");
        // Setting -1 first proves that any later value came from the domain code.
        radius.m_5985_(-1);
        TerminusEntity boss = summon(true);
        host.tick(60);
        assertEquals(-1f, radius.getValues()[0]);
        host.tick(121);
        // Once the opening is over the radius is about 99 (within 5), and the center matches the
        // three components of the boss's domain anchor.
        assertEquals(99f, radius.getValues()[0], 5f);
        float[] c = DomainShader.get().m_173348_("DomainCenter").getValues();
        var a = boss.getDomainAnchor();
        assertArrayEquals(new float[] {(float) a.f_82479_, (float) a.f_82480_, (float) a.f_82481_}, c, 1e-3f);
    }

    /** Job 26: camera lock, sky crack, shake, shards and portal void follow the fx progress. */
    @Test
    void openingSky() {
        Uniform alpha = PortalVoidShader.get().m_173348_("PortalAlpha");
        alpha.m_5985_(-1);
        TerminusEntity boss = summon(true);
        host.tick(20);
        // 20 ticks in, the camera is locked at pitch -84 with no roll, and the crack center sits
        // 29 blocks above the boss.
        assertEquals(-84f, cam().getXRot(), 1e-3f);
        assertEquals(0f, cam().getRoll());
        assertTrue(SkyCrackFx.isCrackCenterReady());
        assertEquals(boss.m_20186_() + 29, SkyCrackFx.crackCenterY());
        host.tick(20);
        // At 40 ticks the shake has put roll on the camera; at 60 the roll and the pitch lock are
        // both released.
        assertNotEquals(0f, cam().getRoll());
        host.tick(20);
        assertEquals(0f, cam().getRoll());
        assertEquals(0f, cam().getXRot());
        // The portal void has not started at 60 ticks, is fully opaque by 150, and the crack is
        // gone by 250.
        assertEquals(-1f, alpha.getValues()[0]);
        host.tick(90);
        assertEquals(1f, alpha.getValues()[0]);
        host.tick(100);
        assertFalse(SkyCrackFx.isCrackCenterReady());
    }

    /** Job 27: the sigil ring is drawn under the boss during the transition. */
    @Test
    void sigilRing() {
        TerminusEntity boss = summon(false);
        BossMusicTest.hitToOne(boss, host.player);
        host.tick(40);
        // Binding a dummy texture to slot 0 just before the tick means "sigil_void" can appear in
        // the state only if the sigil was drawn during that tick.
        RenderSystem.m_157456_(0, new ResourceLocation("x"));
        host.tick(1);
        assertTrue(RenderSystem.describeState().contains("sigil_void"));
        // 41 + 141 + 1 = 183 ticks is past the 180-tick transition, so the ring is no longer
        // drawn.
        host.tick(141);
        RenderSystem.m_157456_(0, new ResourceLocation("x"));
        host.tick(1);
        assertFalse(RenderSystem.describeState().contains("sigil_void"));
    }

    /** Job 28: the boss lands from its jump at a player above it: debris lifts and the camera shakes, both settling after. */
    @Test
    void slamEffects() {
        // A 25 x 25 bedrock floor at y 64 gives the boss ground to land on.
        for (int x = -12; x <= 12; x++)
            for (int z = -12; z <= 12; z++) host.end.m_7731_(new BlockPos(x, 64, z), Blocks.f_50752_.m_49966_(), 3);
        summon(true);
        // A pillar block at (5, 66, 0) holds the player at y 67, above the boss, which sets off
        // the jump.
        host.end.m_7731_(new BlockPos(5, 66, 0), Blocks.f_50752_.m_49966_(), 3);
        host.player.m_6021_(5.5, 67, 0.5);
        host.tick(TerminusEntity.OPENING_TOTAL);
        long before = frame();
        // Waits up to 40 ticks for the landing shake; lifted debris makes the frame heavier than
        // the base.
        for (int i = 0; i < 40 && cam().getRoll() == 0f; i++) host.tick(1);
        assertNotEquals(0f, cam().getRoll());
        assertTrue(frame() > before);
        host.tick(60);
        assertEquals(0f, cam().getRoll());
        // 60 ticks later the shake has stopped, and the frame is back to within 200 vertices of
        // the base.
        assertEquals(before, frame(), 200);
    }
}
