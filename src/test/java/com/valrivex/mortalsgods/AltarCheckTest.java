package com.valrivex.mortalsgods;

import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The altar checklist printed by /mortalsgods altar and by a lectern that cannot open. */
class AltarCheckTest {
    static final BlockPos AT = new BlockPos(0, 64, 0);
    Host host;
    ServerLevel level;

    @BeforeEach void start() {
        host = TestWorld.boot();
        level = host.startServer().overworld();
    }

    @AfterEach void stop() {
        host.stopServer();
        Config.ACCEPT_ENCHANTING_TABLE.set(true);
        Config.SANCTUM_MAX_VOLUME.set(5000);
    }

    String check(ServerPlayer p) {
        TestWorld.clear();
        host.command(p, "mortalsgods altar");
        return TestWorld.out();
    }

    void set(BlockPos p, Block b) { level.setBlockAndUpdate(p, b.defaultBlockState()); }

    @Test void commandAndLecternPrintTheChecklist() {
        TestWorld.sanctum(level, AT, IRON_BLOCK, MortalsAndGods.ALTAR_LECTERN.get());
        ServerPlayer p = host.join("Ada", false, AT.offset(2, 0, 2));
        assertEquals("""
                [chat Ada] [Mortals & Gods] Altar check at 2, 64, 2
                [chat Ada] ✓ Altar block found: mortalsgods:altar_lectern at 0, 64, 0
                [chat Ada] ✓ Value base complete: 9/9 blocks count
                [chat Ada] ✓ Sanctum sealed: 195 blocks of enclosed air (limit 5000)
                [chat Ada] ✓ You are inside the Sanctum
                [chat Ada] — Temple value 18 (Tier 1). This altar is armed.
                """, check(p));

        p.setPos(6.5, 64, 0.5);
        p.getInventory().add(new ItemStack(Items.WHEAT)); // an offering in hand still reaches the lectern
        TestWorld.clear();
        host.rightClickBlock(p, AT);
        String out = TestWorld.out();
        assertTrue(out.contains("[chat Ada] ✓ Sanctum sealed") && out.contains("[chat Ada] ✗ You are not inside the Sanctum."), out);
        assertFalse(out.contains("armed."), out);
    }

    @Test void valueCountsBaseOnceAndRoomBorderForTiers() {
        ServerPlayer p = host.join("Bo", false, AT.offset(2, 0, 2));
        Object[][] cases = {{IRON_BLOCK, IRON_BLOCK, 6, "30 (Tier 1)"}, {IRON_BLOCK, IRON_BLOCK, 7, "32 (Tier 2)"},
                {DIAMOND_BLOCK, IRON_BLOCK, 3, "96 (Tier 3)"}, {NETHERITE_BLOCK, DIAMOND_BLOCK, 4, "256 (Tier 4)"}};
        for (Object[] c : cases) {
            TestWorld.sanctum(level, AT, (Block) c[0], MortalsAndGods.ALTAR_LECTERN.get());
            for (int i = 0; i < (int) c[2]; i++) set(AT.offset(-4, 1, i - 3), (Block) c[1]);
            set(AT.offset(-4, 1, -4), GOLD_BLOCK); // wall corner, touches no air
            set(AT.offset(-5, 1, 0), GOLD_BLOCK);  // behind the wall
            String out = check(p);
            assertTrue(out.contains("Temple value " + c[3] + ". This altar is armed."), out);
        }
    }

    @Test void eachFailingStepEndsTheChecklist() {
        ServerPlayer p = host.join("Cy", false, AT.offset(2, 0, 2));
        assertTrue(check(p).contains("[chat Cy] ✗ No altar block within 10 blocks."));

        TestWorld.sanctum(level, AT, IRON_BLOCK, MortalsAndGods.ALTAR_LECTERN.get());
        set(AT.offset(1, -1, 1), STONE);
        String out = check(p);
        assertTrue(out.contains("✗ Value base incomplete: 8/9 blocks count.") && !out.contains("Sanctum"), out);
        set(AT.offset(1, -1, 1), IRON_BLOCK);

        Config.SANCTUM_MAX_VOLUME.set(195);
        assertTrue(check(p).contains("✓ Sanctum sealed: 195 blocks of enclosed air (limit 195)"));
        Config.SANCTUM_MAX_VOLUME.set(194);
        out = check(p);
        assertTrue(out.contains("✗ Sanctum NOT sealed: the enclosed volume exceeded 194 blocks."), out);
        assertFalse(out.contains("inside"), out);

        Config.SANCTUM_MAX_VOLUME.set(5000);
        set(AT.offset(4, 1, 0), TORCH); // no collision: the hole stays open
        out = check(p);
        assertTrue(out.contains("✗ Sanctum NOT sealed: the enclosed volume exceeded 5000 blocks."), out);
        Matcher m = Pattern.compile("The fill reached (-?\\d+), (-?\\d+), (-?\\d+), so look").matcher(out);
        assertTrue(m.find(), out);
        int x = Integer.parseInt(m.group(1)), y = Integer.parseInt(m.group(2)), z = Integer.parseInt(m.group(3));
        assertFalse(Math.abs(x) <= 4 && Math.abs(z) <= 4 && y >= 63 && y <= 68, m.group());
    }

    @Test void enchantingTableCountsOnlyWhileAccepted() {
        TestWorld.sanctum(level, AT, GOLD_BLOCK, ENCHANTING_TABLE);
        ServerPlayer p = host.join("Di", false, AT.offset(2, 0, 2));
        String out = check(p);
        assertTrue(out.contains("✓ Altar block found: minecraft:enchanting_table at 0, 64, 0")
                && out.contains("Temple value 36 (Tier 2). This altar is armed."), out);
        Config.ACCEPT_ENCHANTING_TABLE.set(false);
        out = check(p);
        assertTrue(out.contains("✗ No altar block within 10 blocks.")
                && out.contains("There is an enchanting table at 0, 64, 0 that this mod does NOT recognise."), out);
    }
}
