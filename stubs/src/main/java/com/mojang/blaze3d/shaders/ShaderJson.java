// Stand-in helper (no Minecraft class): reads shader, program and post-chain JSON files and their uniform declarations.
package com.mojang.blaze3d.shaders;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJson;

public final class ShaderJson {
    public static Map<String, Object> read(ResourceManager resources, ResourceLocation location) throws IOException {
        try (Resource resource = resources.m_142591_(location)) {
            return object(SimpleJson.read(resource.m_6679_()), location.toString());
        } catch (IllegalArgumentException e) {
            throw new IOException("Invalid JSON in " + location + ": " + e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> object(Object value, String what) throws IOException {
        if (value instanceof Map<?, ?> map) {
            return (Map<String, Object>) map;
        }
        throw new IOException(what + " is not a JSON object");
    }

    @SuppressWarnings("unchecked")
    public static List<Object> array(Object value, String what) throws IOException {
        if (value == null) {
            return List.of();
        }
        if (value instanceof List<?> list) {
            return (List<Object>) list;
        }
        throw new IOException(what + " is not a JSON array");
    }

    public static Map<String, Uniform> uniforms(Map<String, Object> json, String what) throws IOException {
        Map<String, Uniform> uniforms = new LinkedHashMap<>();
        for (Object entry : array(json.get("uniforms"), what + " uniforms")) {
            Map<String, Object> u = object(entry, what + " uniform");
            if (!(u.get("name") instanceof String name)) {
                throw new IOException(what + ": uniform without name");
            }
            List<Object> defaults = array(u.get("values"), what + " uniform values");
            int count = u.get("count") instanceof Double c ? c.intValue() : Math.max(1, defaults.size());
            Uniform uniform = new Uniform(count);
            for (int i = 0; i < defaults.size() && i < count; i++) {
                if (defaults.get(i) instanceof Double d) {
                    uniform.setDefault(i, d.floatValue());
                }
            }
            uniforms.put(name, uniform);
        }
        return uniforms;
    }
}
