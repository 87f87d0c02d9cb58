// Stand-in for FML net.minecraftforge.fml.ModLoader: the host's mod loading (scan, construct, registries, setup events, IMC).
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import top.theillusivec4.curios.Curios;

public class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModLoader.class);
    private static final byte[] MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);
    private static boolean loaded;

    // Loads every @Mod class of the classpath as a client with its integrated server would. A second call does nothing.
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : scanClasspath()) {
            Class<?> c;
            try {
                c = Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            if (c.isAnnotationPresent(Mod.class)) {
                mods.add(c);
            }
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                subscribers.add(c);
            }
        }
        if (Minecraft.m_91087_() == null) {
            new Minecraft();
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> modClass : mods) {
            String modId = modClass.getAnnotation(Mod.class).value();
            ModLoadingContext.get().setActiveNamespace(modId);
            LOGGER.info("Constructing mod {} ({})", modId, modClass.getName());
            try {
                modClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                throw new IllegalStateException("Failed to construct mod " + modId, cause);
            }
            String prefix = modClass.getPackageName() + ".";
            for (Class<?> sub : subscribers) {
                if (!sub.getName().startsWith(prefix)) {
                    continue;
                }
                try {
                    Class.forName(sub.getName(), true, loader);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                Mod.EventBusSubscriber.Bus bus = sub.getAnnotation(Mod.EventBusSubscriber.class).bus();
                (bus == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(sub);
            }
        }
        registerVanilla();
        List<IForgeRegistry<?>> order = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITIES,
                ForgeRegistries.PARTICLE_TYPES, ForgeRegistries.SOUND_EVENTS);
        for (IForgeRegistry<?> registry : order) {
            modBus.post(new RegistryEvent.Register<>(registry));
        }
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new ParticleFactoryRegisterEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterShadersEvent(new ClasspathResourceManager("assets"), new ArrayList<>()));
        Curios.processIMC(InterModComms.getMessages("curios"));
        ModLoadingContext.get().setActiveNamespace("minecraft");
    }

    // Objects of the game and of other mods that the mod names.
    private static void registerVanilla() {
        ForgeRegistries.BLOCKS.register(mc("air"), Blocks.f_50016_);
        ForgeRegistries.BLOCKS.register(mc("bedrock"), Blocks.f_50752_);
        ForgeRegistries.ITEMS.register(mc("air"), Items.AIR);
        ForgeRegistries.ITEMS.register(new ResourceLocation("enigmaticlegacy", "abyssal_heart"), new Item(new Item.Properties()));
        ForgeRegistries.ITEMS.register(new ResourceLocation("enigmaticaddons", "false_justice"), new Item(new Item.Properties()));
        ForgeRegistries.ENTITIES.register(mc("lightning_bolt"), EntityType.f_20465_);
        ForgeRegistries.ENTITIES.register(mc("item"), EntityType.ITEM);
        ForgeRegistries.ENTITIES.register(mc("player"), EntityType.PLAYER);
        ForgeRegistries.PARTICLE_TYPES.register(mc("soul_fire_flame"), ParticleTypes.f_123745_);
        ForgeRegistries.PARTICLE_TYPES.register(mc("flash"), ParticleTypes.f_123747_);
        ForgeRegistries.PARTICLE_TYPES.register(mc("large_smoke"), ParticleTypes.f_123755_);
        ForgeRegistries.PARTICLE_TYPES.register(mc("portal"), ParticleTypes.f_123760_);
        ForgeRegistries.PARTICLE_TYPES.register(mc("squid_ink"), ParticleTypes.f_123765_);
        ForgeRegistries.PARTICLE_TYPES.register(mc("totem_of_undying"), ParticleTypes.f_123767_);
        ForgeRegistries.PARTICLE_TYPES.register(mc("campfire_cosy_smoke"), ParticleTypes.f_123777_);
        ForgeRegistries.PARTICLE_TYPES.register(mc("reverse_portal"), ParticleTypes.f_123789_);
        ForgeRegistries.PARTICLE_TYPES.register(mc("block"), ParticleTypes.f_123794_);
        ForgeRegistries.PARTICLE_TYPES.register(mc("dragon_breath"), ParticleTypes.f_123799_);
        ForgeRegistries.PARTICLE_TYPES.register(mc("end_rod"), ParticleTypes.f_123810_);
        ForgeRegistries.PARTICLE_TYPES.register(mc("explosion_emitter"), ParticleTypes.f_123812_);
    }

    private static ResourceLocation mc(String path) {
        return new ResourceLocation("minecraft", path);
    }

    // Names of the classpath's classes whose class file mentions @Mod or @Mod.EventBusSubscriber, sorted.
    private static Set<String> scanClasspath() {
        Set<String> found = new TreeSet<>();
        Set<Path> seen = new HashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                scanEntry(Path.of(entry).toAbsolutePath().normalize(), found, seen);
            }
        }
        return found;
    }

    private static void scanEntry(Path entry, Set<String> found, Set<Path> seen) {
        if (!seen.add(entry) || !Files.exists(entry)) {
            return;
        }
        try {
            if (Files.isDirectory(entry)) {
                try (Stream<Path> files = Files.walk(entry)) {
                    for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                        if (isCandidate(Files.readAllBytes(file))) {
                            found.add(className(entry.relativize(file).toString().replace(File.separatorChar, '/')));
                        }
                    }
                }
            } else if (entry.toString().endsWith(".jar")) {
                try (JarFile jar = new JarFile(entry.toFile())) {
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        JarEntry je = en.nextElement();
                        if (je.getName().endsWith(".class") && !je.getName().endsWith("module-info.class")) {
                            try (InputStream in = jar.getInputStream(je)) {
                                if (isCandidate(in.readAllBytes())) {
                                    found.add(className(je.getName()));
                                }
                            }
                        }
                    }
                    Manifest manifest = jar.getManifest();
                    String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                    if (classPath != null) {
                        URL base = entry.toUri().toURL();
                        for (String ref : classPath.trim().split("\\s+")) {
                            if (!ref.isEmpty()) {
                                scanEntry(Path.of(new URL(base, ref).toURI()).normalize(), found, seen);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot scan classpath entry " + entry, e);
        } catch (java.net.URISyntaxException | IllegalArgumentException e) {
            LOGGER.warn("Skipping classpath reference in {}: {}", entry, e.toString());
        }
    }

    private static String className(String resource) {
        return resource.substring(0, resource.length() - ".class".length()).replace('/', '.');
    }

    private static boolean isCandidate(byte[] bytes) {
        return indexOf(bytes, MOD_DESC) >= 0 || indexOf(bytes, SUBSCRIBER_DESC) >= 0;
    }

    private static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
