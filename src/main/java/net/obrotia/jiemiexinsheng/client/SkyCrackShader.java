/*
 * Compiles the sky crack shader during shader registration and keeps the instance for callers of
 * get. After a successful compile only, it reads the vertex and fragment sources as text through
 * the resource manager, pulls the declared out and in names with two regexes, and logs whether
 * every fragment input has a matching vertex output. The check only logs and never changes the
 * instance.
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
 * 天穹裂纹 shader，走 RegisterShadersEvent 注册。
 *
 * <p>编译失败时异常被隔离：只记录警告并放弃 shader 画法，不中断游戏启动。
 * 注册成功后对 vsh/fsh 的 varying 做一次自检。</p>
 */
public final class SkyCrackShader {

    public static final ResourceLocation ID =
            new ResourceLocation("jiemiexinsheng", "sky_crack");

    // 自检用：读取 vsh 的 out 声明与 fsh 的 in 声明
    private static final ResourceLocation VSH = new ResourceLocation("jiemiexinsheng", "shaders/core/sky_crack.vsh");
    private static final ResourceLocation FSH = new ResourceLocation("jiemiexinsheng", "shaders/core/sky_crack.fsh");
    /**
     * Each pattern matches a whole line declaring one variable with an optional precision
     * qualifier and captures its name; lines with other qualifiers, arrays or several names are
     * not captured.
     */
    private static final Pattern VSH_OUT = Pattern.compile(
            "^\\s*out\\s+(?:lowp\\s+|mediump\\s+|highp\\s+)?\\w+\\s+(\\w+)\\s*;", Pattern.MULTILINE);
    private static final Pattern FSH_IN = Pattern.compile(
            "^\\s*in\\s+(?:lowp\\s+|mediump\\s+|highp\\s+)?\\w+\\s+(\\w+)\\s*;", Pattern.MULTILINE);

    /**
     * Set only by the registration callback and cleared when compilation fails.
     */
    private static ShaderInstance instance;

    private SkyCrackShader() {
    }

    public static void onRegisterShaders(RegisterShadersEvent event) {
        try {
            ShaderInstance shader = new ShaderInstance(
                    event.getResourceManager(), ID, DefaultVertexFormat.f_85818_);
            event.registerShader(shader, s -> instance = s);
            JiemieXinshengMod.LOGGER.info("[jiemiexinsheng] 天穹裂纹 shader 已注册：{}", ID);
        } catch (IOException | RuntimeException ex) {
            instance = null; // 编译失败：放弃 shader 画法，不让异常中断启动
            JiemieXinshengMod.LOGGER.warn("[jiemiexinsheng] 天穹裂纹 shader 编译失败，已降级为无 shader 画法：{}",
                    ID, ex);
            return;
        }
        // Reached only after registerShader succeeded, because the catch block returns first.
        runVaryingDiagnostics(event.getResourceManager());
    }

    /**
     * 自检：fsh 的 in 变量集合应包含于 vsh 的 out 集合，否则记录警告。
     * 自检自身出错只记录，不影响渲染。
     */
    private static void runVaryingDiagnostics(ResourceManager resourceManager) {
        // Any Throwable, such as a missing source file, is caught below and only logged, so the
        // check never propagates out of registration.
        try {
            String vsh = readText(resourceManager, VSH);
            String fsh = readText(resourceManager, FSH);
            List<String> outs = matchNames(VSH_OUT, vsh);
            List<String> ins = matchNames(FSH_IN, fsh);
            if (outs == null || ins == null) {
                return;
            }
            // Gathers fragment inputs absent from the vertex outputs; e.g. ins [texCoord0,
            // vertexColor] against outs [vertexColor] gives missing [texCoord0].
            List<String> missing = new ArrayList<>();
            for (String name : ins) {
                if (!outs.contains(name)) {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                JiemieXinshengMod.LOGGER.info("[jiemiexinsheng] 天穹裂纹 shader 自检通过：vsh out {} → fsh in {}", outs, ins);
            } else {
                JiemieXinshengMod.LOGGER.warn("[jiemiexinsheng] ⚠ 天穹裂纹 shader 自检失败：fsh 用了 vsh 没有的 in 变量 {}（vsh out = {}）。"
                                + "驱动通常只报 warning 并按未初始化继续跑，画面会静默失效。",
                        missing, outs);
            }
        } catch (Throwable ex) {
            JiemieXinshengMod.LOGGER.warn("[jiemiexinsheng] 天穹裂纹 shader 自检本身失败（不影响渲染）：{}", ex.toString());
        }
    }

    /**
     * Reads a whole resource as UTF-8 text; the stream is closed by try-with-resources, and a
     * failed lookup throws up to the caller's catch.
     */
    private static String readText(ResourceManager rm, ResourceLocation loc)
            throws IOException {
        Resource resource = rm.m_142591_(loc);
        try (InputStream in = resource.m_6679_()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Collects capture group 1 of every match into a LinkedHashSet, so a repeated name appears
     * once in first-seen order; no matches give an empty list.
     */
    private static List<String> matchNames(Pattern p, String src) {
        Set<String> names = new LinkedHashSet<>();
        Matcher m = p.matcher(src);
        while (m.find()) {
            names.add(m.group(1));
        }
        return new ArrayList<>(names);
    }

    /**
     * 当前可用实例；注册失败时为 null。
     */
    public static ShaderInstance get() {
        return instance;
    }
}
