// Stand-in for Minecraft 1.18.2 net.minecraft.server.packs.resources.ResourceManager: resource lookup and listing.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.util.Collection;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft's manager also lists namespaces, tests whether a location exists and returns each
 * pack's copy of it.
 */
public interface ResourceManager {
    Resource m_142591_(ResourceLocation location) throws IOException;

    Collection<ResourceLocation> listResources(String directory, Predicate<String> fileNameFilter);
}
