/*
 * Exercises the token ritual on the End island's bedrock. The summon token alone starts a gaze and
 * a cooldown, the summon token with the abyssal heart in the off hand performs the defilement, and
 * the defiled token summons the boss. Results come back from the host's use and useon commands as
 * interaction results or refusal text, while chat, action-bar and advancement lines are read from
 * the player's received log. A listener registered once for the class records the message id of
 * every living death, so a test can check what killed the player.
 */
package net.obrotia.jiemiexinsheng.logic;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.obrotia.jiemiexinsheng.HostTest;
import net.obrotia.jiemiexinsheng.client.ClientGazeCache;
import net.obrotia.jiemiexinsheng.client.ClientStunCache;
import net.obrotia.jiemiexinsheng.entity.TerminusEntity;
import net.obrotia.jiemiexinsheng.registry.ModEntities;
import net.obrotia.jiemiexinsheng.registry.ModItems;
import org.junit.jupiter.api.Test;

class TokenRitualTest extends HostTest {
    /**
     * Shared by every test in the class and filled for the whole run, so a test that reads it
     * clears it first.
     */
    static final List<String> DEATHS = new ArrayList<>();
    static {
        // The untyped lambda receives every event posted and keeps only LivingDeathEvent
        // instances.
        MinecraftForge.EVENT_BUS.addListener(e -> {
            if (e instanceof LivingDeathEvent d) DEATHS.add(d.getSource().m_19385_());
        });
    }

    /**
     * Runs the setup lines, then uses the held item in the air when given none, or on 0 64 0
     * otherwise. Example: use() sends "use", while use("hold summon_token") sends "useon 0 64 0".
     */
    private String use(String... lines) {
        run(lines);
        return host.run(lines.length == 0 ? "use" : "useon 0 64 0");
    }

    /**
     * Adds 200 to max health with a new modifier and fills health to 220, which lets the player
     * live through the defilement.
     */
    private void toughen() {
        host.player.m_21051_(Attributes.f_22276_).m_22118_(new AttributeModifier(UUID.randomUUID(), "t", 200, AttributeModifier.Operation.ADDITION));
        host.player.m_21153_(220);
    }

    private List<String> got() {
        return host.player.received;
    }

    /** Jobs 2 and 20: summon token on island bedrock gives cooldown and a gaze the client caches count down, expiring by server ticks. */
    @Test
    void gazeOnBedrock() {
        UUID id = host.player.m_142081_();
        assertEquals("SUCCESS", use("hold summon_token"));
        // A successful use yields SUCCESS and a gaze of 180 ticks.
        assertEquals(180, PlayerGazeManager.remaining(host.player));
        assertTrue(ClientGazeCache.isGazing(id) && ClientStunCache.isFrozen(id));
        host.tick(100);
        // After 100 ticks both client caches count 80, matching the server's 180 minus 100.
        assertEquals(80, ClientGazeCache.remaining(id));
        assertEquals(80, ClientStunCache.remaining(id));
        host.tick(80);
        assertFalse(PlayerGazeManager.isGazing(host.player) || ClientGazeCache.isGazing(id) || ClientStunCache.isFrozen(id));
        // The cooldown still holds 1979 ticks after the use (100 + 80 + 1799) and is over one tick
        // later, at 1980.
        host.tick(1799);
        assertEquals("cooling down", host.run("useon 0 64 0"));
        host.tick(1);
        assertEquals("SUCCESS", host.run("useon 0 64 0"));
    }

    /** Job 3: a survivor of the defilement trades heart and token for the defiled token and blasphemy. */
    @Test
    void defilementSurvivor() {
        toughen();
        // Here "use" is a setup line, a use in the air, not a use on the bedrock.
        run("hold summon_token", "hold enigmaticlegacy:abyssal_heart offhand", "use");
        // The defilement costs 99 here: 220 drops to 121.
        assertEquals(121f, host.player.m_21223_());
        assertTrue(PlayerGazeManager.isGazing(host.player));
        assertEquals(ModItems.DEFILED_TOKEN.get(), host.player.m_21205_().m_41720_());
        // The heart in the off hand is consumed.
        assertTrue(host.player.m_21206_().m_41619_());
        assertTrue(got().contains("[advancement] jiemiexinsheng:blasphemy"));
    }

    /** Job 3: one who cannot survive the defilement is told so and dies by jiemie_pollution. */
    @Test
    void defilementDeath() {
        DEATHS.clear();
        // Without toughen the player has too little health to live through the defilement.
        run("hold summon_token", "hold enigmaticlegacy:abyssal_heart offhand", "useon 5 64 5");
        assertTrue(host.player.m_21224_());
        // Exactly one death is recorded, and its message id is jiemie_pollution.
        assertEquals(List.of("jiemie_pollution"), DEATHS);
        assertTrue(got().contains("[chat] §4你没有资格亵渎祂。"));
        assertFalse(got().contains("[advancement] jiemiexinsheng:blasphemy"));
        // The summon token stays in hand; a failed defilement does not swap it.
        assertEquals(ModItems.SUMMON_TOKEN.get(), host.player.m_21205_().m_41720_());
    }

    /** Job 4: the defiled token summons the boss on the block top; a second is refused by the singleton guard. */
    @Test
    void summoning() {
        TerminusEntity boss = summon(true);
        // The boss stands centred on top of the bedrock at y 64, so at 0.5, 65, 0.5.
        assertEquals(0.5, boss.m_20185_());
        assertEquals(65.0, boss.m_20186_());
        assertEquals(0.5, boss.m_20189_());
        assertTrue(boss.isOpening());
        assertTrue(host.player.m_21205_().m_41619_());
        assertTrue(got().contains("[advancement] jiemiexinsheng:terminus_descends"));
        // A second defiled-token use on the bedrock leaves only the first boss.
        run("hold defiled_token", "useon 0 64 0");
        assertEquals(List.of(boss), bosses());
        // Adding a boss to the Overworld directly is still accepted.
        TerminusEntity other = ModEntities.TERMINUS.get().m_20615_(host.server.getLevel(Level.OVERWORLD));
        assertTrue(host.server.getLevel(Level.OVERWORLD).m_7967_(other));
    }

    /** Job 2/4: wrong block or dimension PASS; off-island bedrock FAIL with message; boss present FAIL with message. */
    @Test
    void refusals() {
        String offIsland = "[actionbar] §c只能献祭于末地主岛的基岩之上。";
        // Bedrock is placed at 20 64 0, off the island, while 1 64 0 holds another block.
        host.end.m_7731_(new BlockPos(20, 64, 0), Blocks.f_50752_.m_49966_(), 3);
        for (String token : new String[] {"summon_token", "defiled_token"}) {
            run("hold " + token);
            assertEquals("PASS", host.run("useon 1 64 0"));
            assertEquals("FAIL", host.run("useon 20 64 0"));
            // The refusal message is the last line received.
            assertEquals(offIsland, got().get(got().size() - 1));
        }
        ServerPlayer p = host.player;
        // Pointing the player's level field at the Overworld makes the same bedrock use happen in
        // another dimension, which returns PASS.
        p.f_19853_ = host.server.getLevel(Level.OVERWORLD);
        p.f_19853_.m_7731_(new BlockPos(0, 64, 0), Blocks.f_50752_.m_49966_(), 3);
        assertEquals("PASS", host.run("useon 0 64 0"));
        p.f_19853_ = host.end;
        summon(true);
        assertEquals("FAIL", use("hold summon_token"));
        assertEquals("[actionbar] §c终末半神已降临，觐见之证不再回应。", got().get(got().size() - 1));
        // The refused use leaves both checks false, so no cooldown or gaze starts.
        assertFalse(p.m_36335_().m_41519_(ModItems.SUMMON_TOKEN.get()) || PlayerGazeManager.isGazing(p));
        assertEquals(1, bosses().size());
    }

    /** Job 3/4: a stack of tokens gets the defiled token added; creative players keep their items. */
    @Test
    void itemsKeptOrAdded() {
        toughen();
        ServerPlayer p = host.player;
        run("hold enigmaticlegacy:abyssal_heart offhand");
        // With two summon tokens in hand, one is spent and the defiled token goes elsewhere in the
        // inventory.
        p.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(ModItems.SUMMON_TOKEN.get(), 2));
        run("use");
        assertEquals(1, p.m_21205_().m_41613_());
        assertTrue(p.m_150109_().items.stream().anyMatch(s -> s.m_41720_() == ModItems.DEFILED_TOKEN.get()));
        p.setGameMode(ServerPlayer.GameMode.CREATIVE);
        p.m_21153_(220);
        // In creative, the summon token and the heart both stay in hand after the use.
        run("hold enigmaticlegacy:abyssal_heart offhand", "hold summon_token", "use");
        assertEquals(ModItems.SUMMON_TOKEN.get(), p.m_21205_().m_41720_());
        assertFalse(p.m_21206_().m_41619_());
        summon(true);
        // The creative player's defiled token also stays in hand after summoning.
        assertEquals(ModItems.DEFILED_TOKEN.get(), p.m_21205_().m_41720_());
    }
}
