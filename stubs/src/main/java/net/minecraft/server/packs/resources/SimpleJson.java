// Stand-in host part: reads JSON through Gson, as the game does, into Map / List / String / Double / Boolean / null.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class SimpleJson {
    public static Object read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Object.class);
        }
    }
}
