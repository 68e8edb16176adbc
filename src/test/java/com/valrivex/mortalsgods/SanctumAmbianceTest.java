/*
 * Starts one server with two armed sanctums, an iron-based one at T1 and a netherite-based one at
 * T3, and counts the particle and sound lines the mod prints while players stand inside or
 * outside. second clears captured output, runs twenty ticks per requested second and counts stdout
 * lines starting with a prefix. The server and both sanctums are shared by the tests, so each test
 * removes the players it adds.
 */
package com.valrivex.mortalsgods;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;
import standin.Host;

/** End-rod motes (wax-on from tier 3) and chimes in an armed sanctum with a player inside. */
class SanctumAmbianceTest {
    static Host host;
    /**
     * The rooms' outer walls span x-4..x+4, so T1 ends at x 4 and T3 starts at x 36 and the two
     * never overlap.
     */
    static final BlockPos T1 = new BlockPos(0, 64, 0), T3 = new BlockPos(40, 64, 0);

    @BeforeAll
    static void boot() {
        host = TestWorld.boot();
        host.startServer();
        TestWorld.sanctum(host.server.overworld(), T1, Blocks.IRON_BLOCK, Blocks.ENCHANTING_TABLE);
        TestWorld.sanctum(host.server.overworld(), T3, Blocks.NETHERITE_BLOCK, Blocks.ENCHANTING_TABLE);
    }

    @AfterAll static void stop() { host.stopServer(); }

    static long second(int seconds, String line) {
        TestWorld.clear();
        host.tick(20 * seconds);
        return TestWorld.out().lines().filter(l -> l.startsWith(line)).count();
    }

    @Test
    void tierOneSanctumGetsOneBurstPerSecondOnlyWhileOccupiedAndEnabled() {
        var a = host.join("Amb", false, T1.offset(2, 0, 2));
        assertEquals(2, second(1, "[particles] minecraft:end_rod"));
        assertFalse(TestWorld.out().contains("wax_on"));
        var b = host.join("Bel", false, T1.offset(-2, 0, -2));
        // A second player in the same sanctum leaves the count at 2, so bursts are counted per
        // sanctum, not per player.
        assertEquals(2, second(1, "[particles] minecraft:end_rod"), "one burst per sanctum");
        Config.SANCTUM_AMBIANCE.set(false);
        // The setting is restored in finally so a failed check cannot leave ambiance off for the
        // other test.
        try {
            assertEquals(0, second(1, "[particles]"));
        } finally {
            Config.SANCTUM_AMBIANCE.set(true);
        }
        host.leave(a);
        host.leave(b);
        // z+6 lies beyond the room's wall at z+4, so this player does not count as inside.
        var out = host.join("Out", false, T1.offset(0, 0, 6));
        assertEquals(0, second(1, "[particles]"));
        host.leave(out);
    }

    @Test
    void tierThreeAddsWaxOnAndChimesNowAndThen() {
        var p = host.join("Wax", false, T3.offset(2, 0, 2));
        // 120 seconds at 18 end_rod lines per second; the long run gives the occasional wax_on and
        // chime a chance to appear.
        assertEquals(18 * 120, second(120, "[particles] minecraft:end_rod"));
        assertTrue(TestWorld.out().contains("[particles] minecraft:wax_on"));
        assertTrue(TestWorld.out().contains("[sound] minecraft:block.amethyst_block.chime"));
        host.leave(p);
    }
}
