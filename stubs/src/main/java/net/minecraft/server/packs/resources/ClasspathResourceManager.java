// Stand-in host part: a ResourceManager over the classpath's assets/ or data/ tree (directories and jars).
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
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
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream in = (loader != null ? loader : ClasspathResourceManager.class.getClassLoader()).getResourceAsStream(name);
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
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.isEmpty()) {
                continue;
            }
            File file = new File(entry);
            if (file.isDirectory()) {
                scanDirectory(file.toPath().resolve(root), directory, fileNameFilter, found);
            } else if (file.isFile() && entry.endsWith(".jar")) {
                scanJar(file, directory, fileNameFilter, found);
            }
        }
        return found;
    }

    private void scanDirectory(Path rootDir, String directory, Predicate<String> filter, Collection<ResourceLocation> out) {
        if (!Files.isDirectory(rootDir)) {
            return;
        }
        try (Stream<Path> namespaces = Files.list(rootDir)) {
            for (Path nsDir : (Iterable<Path>) namespaces::iterator) {
                Path dir = nsDir.resolve(directory);
                if (!Files.isDirectory(dir)) {
                    continue;
                }
                String ns = nsDir.getFileName().toString();
                try (Stream<Path> files = Files.walk(dir)) {
                    files.filter(Files::isRegularFile)
                            .filter(p -> filter.test(p.getFileName().toString()))
                            .forEach(p -> out.add(new ResourceLocation(ns,
                                    nsDir.relativize(p).toString().replace(File.separatorChar, '/'))));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot list " + rootDir, e);
        }
    }

    private void scanJar(File jar, String directory, Predicate<String> filter, Collection<ResourceLocation> out) {
        try (JarFile jf = new JarFile(jar)) {
            Enumeration<JarEntry> entries = jf.entries();
            while (entries.hasMoreElements()) {
                JarEntry e = entries.nextElement();
                String name = e.getName();
                if (e.isDirectory() || !name.startsWith(root + "/")) {
                    continue;
                }
                String rest = name.substring(root.length() + 1);
                int slash = rest.indexOf('/');
                if (slash <= 0) {
                    continue;
                }
                String ns = rest.substring(0, slash);
                String path = rest.substring(slash + 1);
                String fileName = path.substring(path.lastIndexOf('/') + 1);
                if (path.startsWith(directory + "/") && filter.test(fileName)) {
                    out.add(new ResourceLocation(ns, path));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + jar, e);
        }
    }
}
