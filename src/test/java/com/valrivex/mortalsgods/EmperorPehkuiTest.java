package com.valrivex.mortalsgods;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valrivex.mortalsgods.worship.WorshipData;
import com.valrivex.mortalsgods.worship.WorshipManager;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;
import pehkui.api.ScaleType;
import pehkui.api.ScaleTypes;
import standin.Host;

/** The Emperor with Pehkui loaded: the online emperor's scales follow the net demigod favor up to the caps. */
class EmperorPehkuiTest {

    static void vow(Host host, String god, double devotion) {
        WorshipData d = WorshipManager.get(host.server).data(UUID.randomUUID());
        d.choices.put("crown_and_wolf", god);
        d.devotion.put(god, devotion);
    }

    static void assertScales(Entity e, double f) {
        ScaleType[] types = {ScaleTypes.HEALTH, ScaleTypes.ATTACK_DAMAGE, ScaleTypes.MOTION, ScaleTypes.BLOCK_REACH};
        double[] caps = {2.0, 1.5, 1.3, 1.5};
        for (int i = 0; i < 4; i++) assertEquals(1 + f * (caps[i] - 1), types[i].getScaleData(e).getTargetScale(), 1e-5);
    }

    @Test
    void emperorScalesFollowNetDemigodFavor() {
        Host host = new Host(TestWorld.GAME).withPehkui().load();
        host.startServer();
        Config.DEMIGOD_PLAYERS.set(List.of("Rex"));
        try {
            ServerPlayer rex = host.join("Rex", false), other = host.join("Nemo", false);
            vow(host, "imperius", 20);
            vow(host, "imperius", 25);
            vow(host, "sanguinar", 15);
            host.tick(20);
            assertScales(rex, 1 - Math.exp(-1));
            assertScales(other, 0);
            vow(host, "imperius", 1e6);
            host.tick(20);
            assertScales(rex, 1);
            vow(host, "sanguinar", 3e6);
            host.tick(20);
            assertScales(rex, 0);
        } finally {
            Config.DEMIGOD_PLAYERS.set(List.of());
            host.stopServer();
        }
    }
}
