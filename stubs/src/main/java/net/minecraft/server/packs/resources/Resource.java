// Stand-in for Minecraft 1.18.2 net.minecraft.server.packs.resources.Resource: one resource file's stream.
package net.minecraft.server.packs.resources;

import java.io.Closeable;
import java.io.InputStream;

public interface Resource extends Closeable {
    InputStream m_6679_();
}
