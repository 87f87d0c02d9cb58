// Stand-in host part: a ResourceManager over the classpath's assets/ or data/ tree (class directories).
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ClasspathResourceManager implements ResourceManager {
    private final String root;

    // root is "assets" (client resources) or "data" (server data).
    public ClasspathResourceManager(String root) {
        this.root = root;
    }

    @Override
    public Resource m_142591_(ResourceLocation location) throws IOException {
        String name = root + "/" + location.m_135827_() + "/" + location.m_135815_();
        // The class loader yields only its first match for a name, so a later classpath root with
        // the same file is never read.
        InputStream in = ClasspathResourceManager.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new FileNotFoundException(name);
        }
        return new Resource() {
            @Override
            public InputStream m_6679_() {
                return in;
            }

            @Override
            public void close() throws IOException {
                in.close();
            }
        };
    }

    @Override
    public Collection<ResourceLocation> listResources(String directory, Predicate<String> fileNameFilter) {
        TreeSet<ResourceLocation> found = new TreeSet<>();
        try {
            for (URL url : Collections.list(ClasspathResourceManager.class.getClassLoader().getResources(root))) {
                URI uri = url.toURI();
                try (Stream<Path> files = Files.walk(Path.of(uri))) {
                    Path base = Path.of(uri);
                    files.filter(Files::isRegularFile).forEach(p -> {
                        String rel = base.relativize(p).toString().replace('\\', '/');
                        int slash = rel.indexOf('/');
                        String path = rel.substring(slash + 1);
                        if (slash > 0 && path.startsWith(directory + "/") && fileNameFilter.test(p.getFileName().toString())) {
                            found.add(new ResourceLocation(rel.substring(0, slash), path));
                        }
                    });
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list " + root + "/*/" + directory, e);
        }
        return found;
    }
}
