// Stand-in for Minecraft 1.18.2 net.minecraft.client.Minecraft: the client of this process: level view, local player, ticks and frames.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public final ParticleEngine f_91061_;
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_;
    public final Options f_91066_ = new Options();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final LevelRenderer levelRenderer;
    private final ResourceManager resourceManager = new ClasspathResourceManager("assets");
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    /**
     * The window and render target are fixed at 854 by 480; Minecraft sizes them from its launch
     * settings.
     */
    private final Window window = new Window(854, 480, 2);
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private ServerPlayer serverPlayer;

    public Minecraft() {
        instance = this;
        this.f_91061_ = new ParticleEngine(resourceManager);
        this.f_91063_ = new GameRenderer(this);
        this.levelRenderer = new LevelRenderer(this);
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    // The start joins the integrated server's level as its player; joining again is a respawn / level change.
    public void joinWorld(ServerLevel level, ServerPlayer player) {
        LocalPlayer previous = f_91074_;
        this.serverPlayer = player;
        this.f_91073_ = new ClientLevel(level);
        this.f_91074_ = new LocalPlayer(f_91073_, player);
        f_91061_.setLevel(f_91073_);
        entityRenderDispatcher.reloadRenderers();
        if (previous != null) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.RespawnEvent(previous, f_91074_));
        }
    }

    /**
     * Only sounds and particles tick between the two tick events; Minecraft's tick also advances
     * the level, the renderers and the screen.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null && serverPlayer != null) {
            f_91074_.follow(serverPlayer);
        }
        soundManager.tick();
        f_91061_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void renderFrame(float partialTick) {
        f_91063_.render(partialTick);
    }

    public void logout() {
        if (f_91074_ == null) {
            return;
        }
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggedOutEvent(f_91074_));
        soundManager.stopAll();
        f_91061_.setLevel(null);
        f_91073_ = null;
        f_91074_ = null;
        serverPlayer = null;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public Window m_91268_() {
        return window;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }
}
