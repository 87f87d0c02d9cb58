/*
 * Runs a full-screen desaturation post-effect during the judgement countdown. At every
 * AFTER_WEATHER render stage it finds the smallest non-negative countdown among TerminusEntity
 * instances in the client level and maps it to a saturation value. It builds the PostChain lazily,
 * writes the Saturation uniform and runs the chain. After the countdown ends it restores colour
 * over one second of wall-clock time and then closes the chain. chain, satUniform, lastW, lastH
 * and fadeStartMs are shared static state; closeChain resets all of them except fadeStartMs.
 */
package net.obrotia.jiemiexinsheng.client;

import com.mojang.blaze3d.shaders.Uniform;

import java.io.IOException;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obrotia.jiemiexinsheng.JiemieXinshengMod;
import net.obrotia.jiemiexinsheng.config.JiemieConfig;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;

/**
 * 客户端全局失色后处理（判决倒计时期间画面逐渐失色）。
 *
 * 机制：倒计时已过时间越长，饱和度越低，ramp = min(120, 总倒计时) tick 内从 1 降到 0；
 *       倒计时结束后在 1 秒内恢复彩色，然后释放渲染链。
 *
 * 渲染方式：PostChain 中追加 {@code color_convolve}（main → swap，写 Saturation uniform）
 *       与 {@code blit}（swap → main）两步。
 */
@Mod.EventBusSubscriber(modid = JiemieXinshengMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DesaturationController {

  /** 从全彩到全灰的最长过渡时长（tick）。 */
  private static final int RAMP_TICKS = 120;

  /** 结束后恢复彩色的时长（ms） */
  private static final long FADE_MS = 1000L;
  private static final ResourceLocation CHAIN_JSON =
      new ResourceLocation(JiemieXinshengMod.MODID, "shaders/post/desaturate.json");

  /**
   * Null means the effect is not active; onStage also uses this to skip the end fade when the
   * effect never started.
   */
  private static PostChain chain;
  private static Uniform satUniform;
  private static int lastW = -1;
  private static int lastH = -1;
  /**
   * -1 means no end fade is running; it is reset whenever a countdown is seen.
   */
  private static long fadeStartMs = -1L;

  @SubscribeEvent
  public static void onStage(RenderLevelStageEvent event) {
    if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) return;  // 只在 AFTER_WEATHER 阶段执行
    Minecraft mc = Minecraft.m_91087_();
    if (mc.f_91073_ == null || mc.f_91074_ == null) {
      closeChain();  // 无世界/玩家：释放渲染链
      return;
    }

    // 扫描所有终端（剩余判决>=0）取最小倒计时 remain。
    int remain = -1;
    // The smallest remaining time wins, so the entity closest to judgement sets the colour for the
    // whole screen.
    for (Entity e : mc.f_91073_.m_104735_()) {
      if (e instanceof TerminusEntity t && t.getJudgeRemain() >= 0) {
        int r = t.getJudgeRemain();
        if (remain < 0 || r < remain) remain = r;
      }
    }
    float saturation;
    if (remain >= 0) {
      // 判决倒计时中 → 饱和度随已过时间衰减，重置结束淡入
      fadeStartMs = -1L;
      // Example: with a countdown of 200 and ramp 120, remain 140 gives elapsed 60, t 0.5 and
      // saturation 0.5, and remain 80 or less gives full grey. Max(1) keeps the division valid
      // when the config returns 0 or less, and a remain above total is clamped so elapsed never
      // goes negative.
      int total = Math.max(1, JiemieConfig.judgementCountdown());
      int ramp = Math.min(RAMP_TICKS, total);
      int elapsed = Math.max(0, total - Math.min(remain, total));
      float t = Math.min(1.0f, (float) elapsed / ramp);
      saturation = 1.0f - t;
    } else {
      // 结束：1s 内逐渐回到正常彩色
      if (chain == null) return;
      // Wall-clock milliseconds make the fade last one second at any frame rate. For example, 500
      // ms after the first frame without a countdown the saturation is back to 0.5.
      if (fadeStartMs < 0) fadeStartMs = Util.m_137550_();
      float p = (Util.m_137550_() - fadeStartMs) / (float) FADE_MS;
      if (p >= 1.0f) {
        closeChain();  // 已完全恢复 → 释放渲染链
        return;
      }
      saturation = p;  // 0(完全灰)→1(正常彩色)
    }
    try {
      ensureChain(mc);
      if (chain == null) return;
      if (satUniform != null) satUniform.m_5985_(saturation);
      chain.m_110023_(event.getPartialTick());
    } catch (Throwable ex) {
      JiemieXinshengMod.LOGGER.warn("[jiemiexinsheng] 失色后处理执行失败，已关闭链路", ex);
      closeChain();
    }
  }

  /** 创建渲染链，或在窗口尺寸变化时调整其尺寸。 */
  private static void ensureChain(Minecraft mc) throws IOException {
    int w = mc.m_91268_().m_85441_();
    int h = mc.m_91268_().m_85442_();
    if (chain != null) {
      if (w != lastW || h != lastH) {
        chain.m_110025_(w, h);
        lastW = w;
        lastH = h;
      }
      return;
    }
    // The JSON must declare a target named "swap"; the two passes added below read from and write
    // into it.
    PostChain c = new PostChain(
        mc.m_91097_(), mc.m_91098_(), mc.m_91385_(), CHAIN_JSON);
    // 构造中途失败时关闭未完成的链，防止泄漏
    try {
      PostPass conv =
          c.m_110042_("minecraft:color_convolve", mc.m_91385_(), c.m_110036_("swap"));
      satUniform = conv.m_110074_().m_108952_("Saturation");
      c.m_110042_("blit", c.m_110036_("swap"), mc.m_91385_());
    } catch (Throwable ex) {
      // The half-built chain is released before rethrowing, so onStage's catch logs the error and
      // runs closeChain.
      c.close();
      throw ex;
    }
    c.m_110025_(w, h);
    chain = c;
    lastW = w;
    lastH = h;
    if (satUniform == null) {
      JiemieXinshengMod.LOGGER.warn("[jiemiexinsheng] color_convolve 未提供 Saturation uniform，失色将无效");
    }
  }

  /**
   * fadeStartMs is kept here; a finished fade leaves chain null, so later frames without a
   * countdown return early until a new countdown resets it.
   */
  private static void closeChain() {
    if (chain != null) {
      chain.close();
      chain = null;
    }
    satUniform = null;
    lastW = -1;
    lastH = -1;
  }
}
