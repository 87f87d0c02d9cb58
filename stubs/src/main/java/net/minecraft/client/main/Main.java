// Stand-in for Minecraft's client entry point: loads the mod, starts the integrated server with The End and one operator, then reads console lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.integral.enigmaticlegacy.handlers.SuperpositionHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.BaseComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;

public final class Main {
    // A plain hostile mob for `spawn`: the kind of entity the lockdown refuses.
    private static final EntityType<Monster> ZOMBIE =
            EntityType.Builder.<Monster>m_20704_((type, level) -> new Monster(type, level) {}, MobCategory.MONSTER).m_20712_("zombie");
    public final MinecraftServer server;
    public final ServerLevel end;
    public final ServerPlayer player;
    public final Minecraft client;
    private int printed;

    private Main() {
        ModLoader.load();
        client = Minecraft.m_91087_();
        server = new MinecraftServer();
        server.start();
        end = server.getLevel(Level.f_46430_);
        end.m_7731_(new BlockPos(0, 64, 0), Blocks.f_50752_.m_49966_(), 3);
        player = new ServerPlayer(server, end, UUID.randomUUID(), "Dev");
        player.setPermissionLevel(4);
        player.m_7678_(0.5, 65, 0.5, 0, 0);
        server.m_6846_().placeNewPlayer(player);
        client.joinWorld(end, player);
    }

    public static Main start() {
        return new Main();
    }

    /**
     * Ignores its arguments and reads commands from standard input, while Minecraft's Main parses
     * launch options and opens the game window.
     */
    public static void main(String[] args) throws Exception {
        Main host = start();
        System.out.println("Ready: Dev stands at (0.5, 65, 0.5) in The End, bedrock at (0, 64, 0). Type 'help'.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                System.out.println(host.run(line.trim()));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            for (String s : host.newlyReceived()) System.out.println("  > " + s);
        }
    }

    /**
     * The server tick, client tick and a frame run in lockstep on one thread; Minecraft's
     * integrated server ticks on a thread of its own.
     */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            client.tick();
            client.renderFrame(0.0f);
        }
    }

    /** What the player was shown since the last call. */
    public java.util.List<String> newlyReceived() {
        java.util.List<String> out = new java.util.ArrayList<>(player.received.subList(printed, player.received.size()));
        printed = player.received.size();
        return out;
    }

    /** One console line: a command, or a word for the player's hands. */
    public String run(String line) {
        if (line.startsWith("/")) {
            return "result " + server.getCommands().performCommand(new CommandSourceStack(player), line);
        }
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "hold" -> {
                InteractionHand hand = w.length > 2 && w[2].equals("offhand") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                player.setItemInHand(hand, w[1].equals("nothing") ? ItemStack.f_41583_ : new ItemStack(item(w[1])));
                return "holding " + player.m_21120_(hand) + " in " + hand;
            }
            case "curio" -> {
                return "equipped: " + CuriosApi.getCuriosHelper().equip(player, w[1], new ItemStack(item(w[2])));
            }
            case "use" -> {
                ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
                if (player.m_36335_().m_41519_(stack.m_41720_())) return "cooling down";
                return "" + stack.m_41720_().m_7203_(end, player, InteractionHand.MAIN_HAND).getResult();
            }
            case "useon" -> {
                ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
                if (player.m_36335_().m_41519_(stack.m_41720_())) return "cooling down";
                BlockPos pos = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                return "" + stack.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, pos, Direction.UP));
            }
            case "hit" -> {
                Entity target = nearest();
                if (target == null) return "nothing to hit";
                boolean hit = player.attack(target);
                return "hit " + target.m_7755_().getString() + ": " + hit + ", its health " + ((LivingEntity) target).m_21223_();
            }
            case "interact" -> {
                Entity target = nearest();
                if (target == null) return "nothing to interact with";
                PlayerInteractEvent.EntityInteractSpecific specific = new PlayerInteractEvent.EntityInteractSpecific(
                        player, InteractionHand.MAIN_HAND, target, Vec3.f_82478_);
                PlayerInteractEvent.EntityInteract plain = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target);
                MinecraftForge.EVENT_BUS.post(specific);
                MinecraftForge.EVENT_BUS.post(plain);
                return "interact " + target.m_7755_().getString() + ": specific " + outcome(specific) + ", plain " + outcome(plain);
            }
            case "attack" -> {
                player.m_21051_(Attributes.f_22281_).m_22100_(Double.parseDouble(w[1]));
                return "attack damage " + player.m_21133_(Attributes.f_22281_);
            }
            case "cursed" -> {
                SuperpositionHandler.setTheCursedOne(player, true);
                return "the cursed one: " + SuperpositionHandler.isTheCursedOne(player);
            }
            case "tp" -> {
                player.m_6021_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                return "at " + player.m_20185_() + " " + player.m_20186_() + " " + player.m_20189_();
            }
            case "tooltip" -> {
                // As the client builds it: the hover name, then the lines added through ItemTooltipEvent.
                ItemStack stack = client.f_91074_.m_21205_();
                List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
                MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, client.f_91074_, lines));
                StringBuilder out = new StringBuilder("tooltip of " + stack);
                for (Component c : lines) out.append("\n  | ").append(styled(c));
                return out.toString();
            }
            case "look" -> {
                StringBuilder out = new StringBuilder("Dev sees:");
                for (Entity e : end.m_8583_()) {
                    if (e != player) out.append("\n  ").append(e instanceof ItemEntity i ? i.getItem() : e.m_7755_().getString())
                            .append(" at ").append(e.m_142538_());
                }
                return out.toString();
            }
            case "spawn" -> {
                Monster zombie = ZOMBIE.m_20615_(end);
                zombie.m_6021_(player.m_20185_(), player.m_20186_(), player.m_20189_());
                return "a zombie spawning in The End joined: " + end.m_7967_(zombie);
            }
            case "tick", "wait" -> {
                tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                return "tick " + end.m_46467_() + ", health " + player.m_21223_();
            }
            case "help" -> {
                return "/<command> | hold <item> [offhand] | hold nothing | curio <slot> <item> | use | useon <x> <y> <z> | hit | interact"
                        + " | attack <damage> | cursed | tp <x> <y> <z> | tooltip | look | spawn | tick <n>";
            }
            default -> {
                return "unknown word: " + w[0];
            }
        }
    }

    private static String outcome(PlayerInteractEvent event) {
        return (event.isCanceled() ? "cancelled " : "not cancelled ") + event.getCancellationResult();
    }

    // A line as formatted text: its colour and style codes (\u00a7k obfuscated), then its words.
    private static String styled(Component c) {
        StringBuilder out = new StringBuilder();
        if (c instanceof BaseComponent b) {
            if (b.color != null) out.append(b.color);
            b.formats.forEach(out::append);
        }
        return out.append(c.getString()).toString();
    }

    private static Item item(String name) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(name.contains(":") ? name : "jiemiexinsheng:" + name));
        if (item == null) throw new IllegalArgumentException("no item " + name);
        return item;
    }

    private Entity nearest() {
        Entity best = null;
        for (Entity e : end.m_8583_()) {
            if (e != player && e instanceof LivingEntity le && le.m_6084_()
                    && (best == null || e.m_20280_(player) < best.m_20280_(player))) best = e;
        }
        return best;
    }
}
