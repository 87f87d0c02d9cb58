// Stand-in for FML net.minecraftforge.fml.ModLoader: the host's mod loading (scan, construct, registries, setup events, IMC).
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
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
        // Every mod shares this one bus here, while FML gives each mod container its own mod event
        // bus.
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
                // Subscribers are tied to a mod by package prefix here, and the annotation's sides
                // and modid are not read; FML matches them by modid and registers them only on the
                // listed Dist.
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
        // Only these five registries get a Register event, while Forge fires one for every
        // registry.
        List<IForgeRegistry<?>> order = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITIES,
                ForgeRegistries.PARTICLE_TYPES, ForgeRegistries.SOUND_EVENTS);
        for (IForgeRegistry<?> registry : order) {
            modBus.post(new RegistryEvent.Register<>(registry));
        }
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        // Of FML's lifecycle events, only client setup and the client registration events below
        // are posted, so common setup, the IMC enqueue and process stages and load complete never
        // fire.
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new ParticleFactoryRegisterEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterShadersEvent(new ClasspathResourceManager("assets")));
        // Curios reads its messages directly here, where FML would deliver them during
        // InterModProcessEvent.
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

    // Names of the classes of every mod on the classpath, found as FML finds mods: by their META-INF/mods.toml.
    private static Set<String> scanClasspath() {
        Set<String> found = new TreeSet<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                URI root = URI.create(url.toString().substring(0, url.toString().length() - "META-INF/mods.toml".length()));
                try (Stream<Path> files = Files.walk(Path.of(root))) {
                    Path base = Path.of(root);
                    files.map(f -> base.relativize(f).toString().replace('\\', '/'))
                            .filter(f -> f.endsWith(".class") && !f.endsWith("module-info.class"))
                            .forEach(f -> found.add(f.substring(0, f.length() - ".class".length()).replace('/', '.')));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
