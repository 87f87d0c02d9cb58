/*
 * Draws a translucent sphere each frame for every TerminusEntity in the client level whose domain
 * radius exceeds 0.5, using the shader from DomainShader and the mesh from DomainSphereMesh.
 * onRenderLevelLast makes the pose camera-relative and sets the blend, depth and cull state. It
 * then calls drawDomain for each boss, which computes a breathing radius and a centre and uploads
 * the uniforms before drawing, and afterwards restores the state. Nothing is drawn while
 * DomainShader.get() is null; reset() and logout close the mesh buffers.
 */
package net.obrotia.jiemiexinsheng.client;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelLastEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.JiemieXinshengMod;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.logic.DomainField;

/**
 * 终端领域渲染 —— 每帧遍历渲染世界所有 {@link net.obrotia.jiemiexinsheng.entity.TerminusEntity}，
 * 对有领域（{@code domainRadius > 0.5}）的把域参数灌给 {@link DomainShader} 画一个领域球。
 *
 * 域、画法皆客户端视觉。
 */
@Mod.EventBusSubscriber(modid = JiemieXinshengMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class DomainRenderer {

  // ===== 着色参数 =====
  private static final float TINT_R  = 0.68F;
  private static final float TINT_G  = 0.32F;
  private static final float TINT_B  = 1.0F;
  private static final float PATTERN  = 2.0f;
  private static final float VARIANT  = 8.0f;
  private static final float DENSITY  = 2.5f;
  private static final float FREQ     = 5.0f;
  private static final float COLOR_MODE  = 4.0f;
  private static final float TIME_SCALE  = 0.003f;
  private static final float TEX_FLOOR   = 0.94f;
  private static final float HUE_STRENGTH = 0.85f;
  private static final float PEAK_TARGET  = 1.0f;
  private static final float MID_TINT    = 0.55f;

  // 呼吸幅度（球半径的相对变化）
  private static final float BREATH_SCALE       = 0.004f;

  /** GameTime uniform 的缩放：一个游戏日映射到 0..400。 */
  private static final float GAME_TIME_SCALE = 400f;

  private DomainRenderer() {}

  @SubscribeEvent
  public static void onRenderLevelLast(RenderLevelLastEvent event) {
    Minecraft mc = Minecraft.m_91087_();
    if (mc.f_91073_ == null || mc.f_91074_ == null) return;

    ShaderInstance shader = DomainShader.get();
    if (shader == null) return;   // shader 未就绪或编译失败 → 本帧不画

    // Collecting first lets the early return skip every pose and render-state change when nothing
    // is drawn.
    List<TerminusEntity> domains = collectDomains(mc);
    if (domains.isEmpty()) return;

    // 相机世界位置
    Vec3 camPos = mc.f_91063_.m_109153_().m_90583_();
    Matrix4f projection = event.getProjectionMatrix();
    PoseStack pose = event.getPoseStack();
    // This push is paired with the pop at the end; translating by the negated camera position
    // makes modelView map world coordinates into camera-relative space.
    pose.m_85836_();
    pose.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);   // 世界坐标→相对相机坐标
    Matrix4f modelView = pose.m_85850_().m_85861_();

    // 半透明混合、开深度测试但不写深度、不剔背面（相机在球内也能看到球面）
    RenderSystem.m_69478_();
    RenderSystem.m_69453_();
    RenderSystem.m_69482_();
    RenderSystem.m_69458_(false);
    RenderSystem.m_69464_();

    for (TerminusEntity boss : domains) {
      drawDomain(boss, modelView, projection, shader, camPos, event.getPartialTick());
    }

    // 恢复状态
    RenderSystem.m_69481_();
    RenderSystem.m_69453_();
    RenderSystem.m_69458_(true);
    RenderSystem.m_69482_();
    RenderSystem.m_69461_();
    pose.m_85849_();
  }

  /** 收集当前 Level 内有领域的终端（不假设只有一个）。 */
  private static List<TerminusEntity> collectDomains(Minecraft mc) {
    List<TerminusEntity> out = new ArrayList<>();
    for (Entity entity : mc.f_91073_.m_104735_()) {
      if (entity instanceof TerminusEntity t && t.getDomainRadius() > 0.5f) {
        out.add(t);
      }
    }
    return out;
  }

  private static void drawDomain(TerminusEntity boss, Matrix4f modelView, Matrix4f projection,
                                 ShaderInstance shader, Vec3 camPos, float partialTick) {
    Vec3 anchor = boss.getDomainAnchor();
    if (anchor == null) return;
    float radius = boss.getDomainRadius();

    // 一个游戏日内的进度（0..1），驱动轻微的呼吸缩放。
    float time = (float) ((Minecraft.m_91087_().f_91073_.m_46467_() + partialTick) % 24000.0) / 24000.0f;
    float breath = 1.0f + BREATH_SCALE * (float) Math.sin(time * Math.PI * 2.0 * 3.0);
    float drawRadius  = radius * breath;

    // 领域较小时球心靠近 Boss，随半径增长向锚点移动。
    Vec3 center = anchor;
    // Example: radius 33 gives w ≈ 0.333, so the centre sits a third of the way from the boss to
    // the anchor. At radius 99 or more, w is 1 and the centre stays at the anchor.
    double full = DomainField.RADIUS;
    if (full > 1e-6) {
      float w = (float)Math.min(1.0, Math.max(0.0, radius / full));
      Vec3 bossPos = boss.m_20182_();
      if (w < 1.0f) center = bossPos.m_82549_(anchor.m_82546_(bossPos).m_82490_(w));
    }

    // ===== uniform =====
    set(shader, "DomainCenter", (float) center.m_7096_(), (float) center.m_7098_(), (float) center.m_7094_());
    set(shader, "DomainRadius", drawRadius);
    set(shader, "CameraPos", (float) camPos.f_82479_, (float) camPos.f_82480_, (float) camPos.f_82481_);
    set(shader, "GameTime", gameTime(partialTick));

    set(shader, "TintR", TINT_R);
    set(shader, "TintG", TINT_G);
    set(shader, "TintB", TINT_B);
    set(shader, "Variant", VARIANT);
    set(shader, "Density", DENSITY);
    set(shader, "Freq", FREQ);
    set(shader, "ColorMode", COLOR_MODE);
    set(shader, "TimeScale", TIME_SCALE);
    set(shader, "Pattern", PATTERN);
    set(shader, "SoftEdge", 1.0f);
    set(shader, "TexFloor", TEX_FLOOR);
    set(shader, "HueStrength", HUE_STRENGTH);
    set(shader, "PeakTarget", PEAK_TARGET);
    set(shader, "MidTint", MID_TINT);
    set(shader, "HemiClip", 0.0f);  // 不做半球裁剪

    set(shader, "ColorModulator", 1.0f, 1.0f, 1.0f, 1.0f);

    // The uniforms are shared by all bosses, so each boss overwrites them right before its own
    // draw.
    DomainSphereMesh.drawWithShader(modelView, projection, shader);
  }

  /** 按参数个数写入 1~4 分量的 uniform；shader 中没有该 uniform 时跳过。 */
  private static void set(ShaderInstance shader, String name, float... values) {
    // A name the shader lacks returns null and the value is dropped, so renaming a uniform in the
    // GLSL silently disables it here.
    Uniform u = shader.m_173348_(name);
    if (u == null) return;
    switch (values.length) {
      case 1 -> u.m_5985_(values[0]);
      case 2 -> u.m_7971_(values[0], values[1]);
      case 3 -> u.m_5889_(values[0], values[1], values[2]);
      // Callers pass only 1, 3 or 4 values; the default branch reads exactly four.
      default -> u.m_5805_(values[0], values[1], values[2], values[3]);
    }
  }

  /** 一个游戏日内的进度乘以 GAME_TIME_SCALE；无 Level 时为 0。 */
  private static float gameTime(float partialTick) {
    Minecraft mc = Minecraft.m_91087_();
    if (mc.f_91073_ == null) return 0f;
    // Example: game time 30000 at partial tick 0 gives 6000 / 24000 × 400 = 100.
    return (float) ((mc.f_91073_.m_46467_() + partialTick) % 24000.0) / 24000.0f * GAME_TIME_SCALE;
  }

  /** 清渲染缓冲。 */
  public static void reset() {
    // Only the mesh buffers are released; the shader instance held by DomainShader is untouched.
    DomainSphereMesh.close();
  }

  /**
   * 退出登录时清渲染缓冲。
   */
  @SubscribeEvent
  public static void onLoggingOut(ClientPlayerNetworkEvent.LoggedOutEvent event) {
    reset();
  }
}
