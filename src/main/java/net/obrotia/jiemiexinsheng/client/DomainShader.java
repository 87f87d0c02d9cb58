/*
 * Builds the domain_membrane ShaderInstance when RegisterShadersEvent fires and keeps it in a
 * static field that DomainRenderer reads through get(). If the build fails the field is set to
 * null and the sphere is simply not drawn. After a successful build it reads both GLSL sources,
 * extracts the names of the out and in declarations with regexes, and logs any fragment input the
 * vertex stage does not output. These diagnostics never throw and never change rendering.
 */
package net.obrotia.jiemiexinsheng.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.obrotia.jiemiexinsheng.JiemieXinshengMod;

/**
 * 结界 shader 注册 —— 在 {@link RegisterShadersEvent} 中编译 {@code jiemiexinsheng:domain_membrane}。
 *
 * 编译失败只 warn 并吞掉，结界球不渲染。
 *
 * 编译成功后做一次 varying 自检：比对 vsh 的 out 名集是否覆盖 fsh 的 in 名集，只记录日志。
 */
public final class DomainShader {

  public static final ResourceLocation ID = new ResourceLocation(JiemieXinshengMod.MODID, "domain_membrane");
  private static final ResourceLocation VSH = new ResourceLocation(JiemieXinshengMod.MODID, "shaders/core/domain_membrane.vsh");
  private static final ResourceLocation FSH = new ResourceLocation(JiemieXinshengMod.MODID, "shaders/core/domain_membrane.fsh");

  /** 匹配 varying 声明（允许可选精度修饰符），捕获变量名。 */
  private static final Pattern VSH_OUT = Pattern.compile(
      "^\\s*out\\s+(?:lowp\\s+|mediump\\s+|highp\\s+)?\\w+\\s+(\\w+)\\s*;", Pattern.MULTILINE);
  private static final Pattern FSH_IN = Pattern.compile(
      "^\\s*in\\s+(?:lowp\\s+|mediump\\s+|highp\\s+)?\\w+\\s+(\\w+)\\s*;", Pattern.MULTILINE);

  private static ShaderInstance instance;

  private DomainShader() {}

  public static void onRegisterShaders(RegisterShadersEvent event) {
    try {
      ShaderInstance shader = new ShaderInstance(event.getResourceManager(), ID, DefaultVertexFormat.f_166851_);
      // The callback stores the accepted instance, so each resource reload replaces what get()
      // returns.
      event.registerShader(shader, s -> instance = s);
      JiemieXinshengMod.LOGGER.info("[jiemiexinsheng] 结界 shader 已注册：{}", ID);
    } catch (IOException | RuntimeException ex) {
      // Clearing the field keeps a shader from an earlier reload from being used after a failed
      // one.
      instance = null;
      JiemieXinshengMod.LOGGER.warn("[jiemiexinsheng] 结界 shader 编译失败，结界球将不渲染（机制不受影响）：{}", ID, ex);
      return;
    }
    runVaryingDiagnostics(event.getResourceManager());
  }

  /** 诊断：vsh 声明的 out varying 名是否覆盖 fsh 声明的 in varying 名。只作日志，不影响渲染。 */
  private static void runVaryingDiagnostics(ResourceManager rm) {
    try {
      List<String> outs = matchNames(VSH_OUT, readText(rm, VSH));
      List<String> ins = matchNames(FSH_IN, readText(rm, FSH));
      if (outs == null || ins == null) return;
      List<String> missing = new ArrayList<>();
      // Only fragment inputs that are missing from the vertex outputs are reported; extra vertex
      // outputs are ignored.
      for (String name : ins) {
        if (!outs.contains(name)) missing.add(name);
      }
      if (missing.isEmpty()) {
        JiemieXinshengMod.LOGGER.info("[jiemiexinsheng] 结界 shader 自检通过：vsh out {} → fsh in {}", outs, ins);
      } else {
        JiemieXinshengMod.LOGGER.warn("[jiemiexinsheng] ⚠ 结界 shader 自检失败：fsh 用了 vsh 没有的 in 变量 {}（vsh out = {}）。"
            + "驱动通常只报 warning 并按未初始化继续跑，画面会静默失效。", missing, outs);
      }
    } catch (Throwable ex) {
      JiemieXinshengMod.LOGGER.warn("[jiemiexinsheng] 结界 shader 自检本身失败（不影响渲染）：{}", ex.toString());
    }
  }

  private static String readText(ResourceManager rm, ResourceLocation loc) throws IOException {
    Resource resource = rm.m_142591_(loc);
    try (InputStream in = resource.m_6679_()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private static List<String> matchNames(Pattern pattern, String source) {
    // 同名声明可能出现多次，去重并保持出现顺序。
    Set<String> names = new LinkedHashSet<>();
    Matcher m = pattern.matcher(source);
    while (m.find()) names.add(m.group(1));
    return new ArrayList<>(names);
  }

  public static ShaderInstance get() {
    return instance;
  }
}
