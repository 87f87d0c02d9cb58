// Stand-in for Minecraft's client entry point: loads the mod, starts the integrated server with The End and one operator, then reads console lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;

public final class Main {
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
                return target == null ? "nothing to hit" : "hit " + target.m_7755_().getString() + ": " + player.attack(target);
            }
            case "interact" -> {
                Entity target = nearest();
                if (target == null) return "nothing to interact with";
                PlayerInteractEvent.EntityInteractSpecific specific = new PlayerInteractEvent.EntityInteractSpecific(
                        player, InteractionHand.MAIN_HAND, target, Vec3.f_82478_);
                PlayerInteractEvent.EntityInteract plain = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target);
                MinecraftForge.EVENT_BUS.post(specific);
                MinecraftForge.EVENT_BUS.post(plain);
                return "interact " + specific.getCancellationResult() + " / " + plain.getCancellationResult();
            }
            case "tick", "wait" -> {
                tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                return "tick " + end.m_46467_() + ", health " + player.m_21223_();
            }
            case "help" -> {
                return "/<command> | hold <item> [offhand] | hold nothing | curio <slot> <item> | use | useon <x> <y> <z> | hit | interact | tick <n>";
            }
            default -> {
                return "unknown word: " + w[0];
            }
        }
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
