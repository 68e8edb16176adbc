package com.valrivex.mortalsgods;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import com.valrivex.mortalsgods.worship.WorshipData;
import com.valrivex.mortalsgods.worship.WorshipManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.scores.Scoreboard;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Each second, boons become modifiers, scores and effects, suspended and restored by gates. */
class BoonTickTest {
    static final String APPLE = "\"currency\":{\"type\":\"item\",\"item\":\"minecraft:apple\"},";
    static Host host;
    ServerPlayer p;
    WorshipData d;

    @BeforeAll static void boot() throws Exception {
        Files.writeString(TestWorld.modConfig().resolve("pantheon.json"), "{\"groups\":["
                + "{\"id\":\"g\",\"gods\":[{\"id\":\"sol\",\"name\":\"Sol\",\"require\":{\"tag\":\"faithful\"}," + APPLE + "\"boons\":["
                + "{\"type\":\"attribute\",\"cap\":4,\"tau\":0,\"params\":{\"attribute\":\"minecraft:generic.max_health\"}},"
                + "{\"type\":\"scoreboard\",\"cap\":7,\"tau\":0,\"params\":{\"objective\":\"mg_test\"}},"
                + "{\"type\":\"war_stat\",\"cap\":1,\"tau\":0},"
                + "{\"type\":\"attribute\",\"cap\":2,\"tau\":0,\"params\":{\"attribute\":\"minecraft:generic.armor\"}}]}]},"
                + "{\"id\":\"h\",\"gods\":[{\"id\":\"luna\",\"require\":{\"tag\":\"moon\"}," + APPLE + "\"boons\":["
                + "{\"type\":\"attribute\",\"cap\":1,\"tau\":0,\"params\":{\"attribute\":\"minecraft:generic.max_health\"}}]}]}]}");
        host = TestWorld.boot();
    }

    @BeforeEach void start() {
        host.startServer();
        p = host.join("Gus", false);
        p.addTag("faithful");
        p.addTag("moon");
        d = WorshipManager.get(host.server).data(p.getUUID());
        d.choices.put("g", "sol");
        d.devotion.put("sol", 5.0);
    }

    @AfterEach void stop() { host.stopServer(); }

    static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("mortalsgods", path); }

    int score() {
        Scoreboard sb = host.server.getScoreboard();
        return sb.getPlayerScoreInfo(p, sb.getObjective("mg_test")).value();
    }

    @Test void boonsApplyEachSecondWithoutStacking() {
        host.tick(20);
        host.tick(20);
        AttributeInstance hp = p.getAttribute(Attributes.MAX_HEALTH);
        assertEquals(1, hp.getModifiers().size());
        assertEquals(4.0, hp.getModifier(id("boon.sol.0")).amount());
        assertEquals(24.0, hp.getValue());
        assertEquals(2.0, p.getAttribute(Attributes.ARMOR).getModifier(id("boon.sol.3")).amount());
        assertEquals(7, score());
        assertEquals(1, p.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
    }

    @Test void gateSuspendsAndRestoresOnceAndLosingTheGodClearsItsBoons() {
        d.choices.put("h", "luna");
        d.devotion.put("luna", 1.0);
        host.tick(20);
        AttributeInstance hp = p.getAttribute(Attributes.MAX_HEALTH);
        assertEquals(25.0, hp.getValue()); // one id per god and boon

        p.removeTag("faithful");
        TestWorld.clear();
        host.tick(40);
        String out = TestWorld.out();
        assertEquals(1, out.split("\\[chat Gus] The blessing of Sol is withheld\\.", -1).length - 1, out);
        assertEquals(21.0, hp.getValue());
        assertTrue(p.getAttribute(Attributes.ARMOR).getModifiers().isEmpty());
        assertEquals(0, score());

        p.removeTag("moon");
        TestWorld.clear();
        host.tick(20);
        assertEquals("[chat Gus] The blessing of luna is withheld.\n", TestWorld.out());
        assertEquals(20.0, hp.getValue());

        p.addTag("faithful");
        TestWorld.clear();
        host.tick(20);
        assertEquals("[chat Gus] The blessing of Sol returns.\n", TestWorld.out());
        assertEquals(24.0, hp.getValue());
        assertEquals(7, score());

        p.addTag("moon");
        host.tick(20);
        assertEquals(25.0, hp.getValue());

        d.choices.remove("g");
        TestWorld.clear();
        host.tick(20);
        assertEquals(21.0, hp.getValue());
        assertTrue(p.getAttribute(Attributes.ARMOR).getModifiers().isEmpty());
        assertEquals(0, score());
        assertFalse(TestWorld.out().contains("blessing"), TestWorld.out());
    }
}
