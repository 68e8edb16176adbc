package com.valrivex.mortalsgods;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.Map;

import com.valrivex.mortalsgods.worship.WorshipData;
import com.valrivex.mortalsgods.worship.WorshipManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Devotion decays each second, per god and group, after its grace window. */
class DecayTest {
    static final String B = "\"boons\":[{\"type\":\"durability\",\"cap\":1}]";
    static final String APPLE = "\"currency\":{\"type\":\"item\",\"item\":\"minecraft:apple\"}," + B;
    static Host host;
    WorshipData d;

    @BeforeAll static void boot() throws Exception {
        Files.writeString(TestWorld.modConfig().resolve("pantheon.json"), "{\"groups\":["
                + "{\"id\":\"p\",\"gods\":[{\"id\":\"a\"," + APPLE + "},{\"id\":\"b\"," + APPLE + "}]},"
                + "{\"id\":\"k\",\"gods\":[{\"id\":\"k\",\"currency\":[{\"type\":\"item\",\"item\":\"minecraft:apple\"},{\"type\":\"kill\",\"entity\":\"minecraft:zombie\"}]," + B + "}]},"
                + "{\"id\":\"w\",\"gods\":[{\"id\":\"w\",\"currency\":{\"type\":\"kill\",\"entity\":\"minecraft:zombie\"}," + B + "}]},"
                + "{\"id\":\"d\",\"demigod\":true,\"gods\":[{\"id\":\"d\"," + APPLE + "}]}]}");
        host = TestWorld.boot();
    }

    @BeforeEach void start() {
        host.startServer();
        d = WorshipManager.get(host.server).data(host.join("Fay", false).getUUID());
    }

    @AfterEach void stop() {
        host.stopServer();
        Config.FAVOR_DECAY_PERIOD_TICKS.set(24000);
        Config.FAVOR_GRACE_TICKS.set(72000);
        Config.LEGACY_GRACE_DAYS.set(-1.0);
        Config.LEGACY_DECAY_PER_DAY.set(-1.0);
    }

    @Test void devotionDecaysEachSecondSlowerForWarAndDemigodsNeverForKillOnly() {
        Config.FAVOR_DECAY_PERIOD_TICKS.set(20);
        Config.FAVOR_GRACE_TICKS.set(0);
        d.devotion.putAll(Map.of("a", 10.0, "k", 10.0, "d", 10.0, "b", 0.011, "w", 10.0));
        host.tick(20); // starts the clock
        assertEquals(10.0, d.devotion("a"));
        host.tick(20);
        assertEquals(9.0, d.devotion("a"), 1e-9);
        assertEquals(9.75, d.devotion("k"), 1e-9);
        assertEquals(9.75, d.devotion("d"), 1e-9);
        assertFalse(d.devotion.containsKey("b"));
        assertEquals(10.0, d.devotion("w"), "a kill-only god keeps its devotion while kills are no worship");
    }

    @Test void wholePeriodsCarryTheRemainderAndGraceIsPerGod() {
        Config.FAVOR_DECAY_PERIOD_TICKS.set(30);
        Config.FAVOR_GRACE_TICKS.set(200);
        long now = host.server.overworld().getGameTime();
        d.devotion.putAll(Map.of("a", 10.0, "b", 10.0));
        d.lastOffer.putAll(Map.of("a", now, "b", now - 1000));
        host.tick(20);
        host.tick(120); // 120 ticks = 4 periods of 30
        assertEquals(10.0, d.devotion("a"));
        assertEquals(10 * Math.pow(0.9, 4), d.devotion("b"), 1e-9);
    }

    @Test void legacyDaysKeysWinWithOneWarningEach() {
        Config.FAVOR_DECAY_PERIOD_TICKS.set(20);
        Config.FAVOR_GRACE_TICKS.set(1_000_000);
        Config.LEGACY_GRACE_DAYS.set(0.0);
        Config.LEGACY_DECAY_PER_DAY.set(0.5);
        d.devotion.put("a", 8.0);
        TestWorld.clear();
        host.tick(80);
        assertEquals(1.0, d.devotion("a"), 1e-9);
        String log = TestWorld.log();
        assertEquals(1, log.split("'favorGraceDays' is deprecated", -1).length - 1, log);
        assertEquals(1, log.split("'favorDecayPerDay' is deprecated", -1).length - 1, log);
    }
}
