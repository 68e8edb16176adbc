package com.valrivex.mortalsgods;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.valrivex.mortalsgods.integration.EmperorService;
import com.valrivex.mortalsgods.worship.DisplayData;
import com.valrivex.mortalsgods.worship.WorshipData;
import com.valrivex.mortalsgods.worship.WorshipManager;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.*;
import pehkui.api.ScaleTypes;
import standin.Host;

/** The Emperor without Pehkui (appointing, fallback, name on screen), and saved worship. */
class EmperorAndSaveTest {
    static Host host;

    @BeforeAll static void boot() { host = TestWorld.boot(); }
    @BeforeEach void start() { host.startServer(); }
    @AfterEach void stop() { Config.DEMIGOD_PLAYERS.set(List.of()); if (host.server != null) host.stopServer(); }

    static String shown(ServerPlayer p) {
        WorshipData d = WorshipManager.get(host.server).data(p.getUUID());
        return JsonParser.parseString(DisplayData.buildStateJson(p, d, 1)).getAsJsonObject().get("emperor").getAsString();
    }

    @Test
    void operatorsAppointAndClearElseFirstOnlineDemigodPlayer() {
        ServerPlayer op = host.join("Ace", false), bea = host.join("Bea", false);
        host.server.getPlayerList().op(op.getGameProfile());
        host.command(bea, "mortalsgods emperor set Bea");
        assertEquals("", shown(bea));
        host.command(op, "mortalsgods emperor set Bea");
        assertEquals("Bea", shown(op));
        Config.DEMIGOD_PLAYERS.set(List.of("Ghost", "Cy", "Ace"));
        host.leave(bea);
        assertEquals("Bea", shown(op), "an offline appointee keeps the throne");
        host.command(op, "mortalsgods emperor clear");
        assertEquals("Ace", shown(op));
        ServerPlayer cy = host.join("Cy", false);
        assertEquals("Cy", EmperorService.activeEmperorName(host.server));
        // Without Pehkui the emperor's scales stay at 1, whatever the favor.
        WorshipData fan = WorshipManager.get(host.server).data(UUID.randomUUID());
        fan.choices.put("crown_and_wolf", "imperius");
        fan.devotion.put("imperius", 100.0);
        host.tick(40);
        assertEquals(1f, ScaleTypes.HEALTH.getScaleData(cy).getTargetScale());
    }

    @Test
    void worshipAndEmperorSurviveRestart() {
        ServerPlayer pat = host.join("Pat", false);
        UUID id = pat.getUUID(), foe = UUID.randomUUID();
        host.server.getPlayerList().op(pat.getGameProfile());
        WorshipData d = WorshipManager.get(host.server).data(id);
        d.choices.put("first_gods", "luminara");
        d.devotion.put("luminara", 12.5);
        d.lastOffer.put("luminara", 7L);
        d.reviveCharges = 2;
        d.recordKill("sanguinar", foe);
        host.command(pat, "mortalsgods emperor set Pat");
        Map<String, CompoundTag> disk = host.stopServer();
        assertTrue(disk.containsKey("mortalsgods_worship"));
        host.startServer(disk);
        WorshipManager m = WorshipManager.get(host.server);
        WorshipData back = m.data(id);
        assertEquals(Map.of("first_gods", "luminara"), back.choices);
        assertEquals(Map.of("luminara", 12.5), back.devotion);
        assertEquals(Map.of("luminara", 7L), back.lastOffer);
        assertEquals(2, back.reviveCharges);
        assertFalse(back.recordKill("sanguinar", foe));
        assertEquals(id, m.getEmperor());
        assertEquals("Pat", EmperorService.activeEmperorName(host.server));
        // A cleared throne stays empty after the next restart.
        host.server.getPlayerList().op(pat.getGameProfile());
        host.command(host.join("Pat", false), "mortalsgods emperor clear");
        host.startServer(host.stopServer());
        assertNull(WorshipManager.get(host.server).getEmperor());
        assertEquals("", EmperorService.activeEmperorName(host.server));
    }
}
