/*
 * Drives the worship screen from the client to choose gods and make offerings at a gold-based
 * lectern sanctum. Before each test a fresh server starts with the local player Ann6 inside the
 * room and output cleared, and the server stops afterwards. The first test uses the default
 * pantheon; the second writes its own file with tag-gated tabs, groups and gods plus two exclusive
 * tabs, and removes it in finally. data() reads Ann6's worship record from the server, and
 * actionbar asserts a message then clears output so the next check sees only new lines.
 */
package com.valrivex.mortalsgods.client;

import static org.junit.jupiter.api.Assertions.*;

import com.valrivex.mortalsgods.MortalsAndGods;
import com.valrivex.mortalsgods.TestWorld;
import com.valrivex.mortalsgods.pantheon.PantheonManager;
import com.valrivex.mortalsgods.worship.WorshipData;
import com.valrivex.mortalsgods.worship.WorshipManager;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Client;
import standin.Host;

/** CHOOSE and MAKE OFFERING from the screen, paid times the altar tier (2 here), gated and exclusive. */
class ChooseOfferTest {
    Host host;
    ServerPlayer ann;

    @BeforeEach void start() {
        host = TestWorld.boot();
        host.startServer();
        TestWorld.sanctum(host.server.overworld(), BlockPos.ZERO, Blocks.GOLD_BLOCK, MortalsAndGods.ALTAR_LECTERN.get());
        ann = host.join("Ann6", true, new BlockPos(2, 0, 0));
        TestWorld.clear();
    }

    @AfterEach void stop() { host.stopServer(); }

    WorshipData data() { return WorshipManager.get(host.server).data(ann.getUUID()); }

    void actionbar(String words) {
        assertTrue(TestWorld.out().contains("[actionbar Ann6] " + words), TestWorld.out());
        TestWorld.clear();
    }

    @Test
    void offeringPaysTimesTierCreditsChoosesAndShowsIt() {
        ann.getInventory().add(new ItemStack(Items.WHEAT, 64));
        OpenKneelTest.press(host, GLFW.GLFW_KEY_B);
        Client.clickText("MAKE OFFERING"); // Luminara, any one of: 16 wheat first
        // 16 wheat times tier 2 is 32 taken from the 64, leaving 32.
        assertEquals(32, ann.getInventory().items.get(0).getCount());
        // One offering credits devotion equal to the tier, 2, and also records luminara as the
        // choice in first_gods.
        assertEquals(2.0, data().devotion("luminara"), 1e-9);
        assertEquals("luminara", data().choice("first_gods"));
        assertTrue(TestWorld.out().contains("[sound] minecraft:block.bell.use") && TestWorld.out().contains("[sound] minecraft:entity.player.levelup"));
        actionbar("Your offering is received.");
        // After an offering the button shows a cooldown starting with READY IN, and the god is
        // marked chosen.
        assertTrue(Client.texts().keySet().stream().anyMatch(s -> s.startsWith("READY IN ")));
        assertTrue(Client.texts().containsKey("chosen"));

        Client.clickText("Mortanis"); // all of: 16 bones and 16 rotten flesh
        // Without the bones and rotten flesh the button reads NEED OFFERING.
        assertTrue(Client.texts().containsKey("NEED OFFERING"));
        ann.getInventory().add(new ItemStack(Items.BONE, 20));
        ann.getInventory().add(new ItemStack(Items.ROTTEN_FLESH, 16));
        host.tick(20); // the state is refreshed each second while open
        Client.clickText("MAKE OFFERING");
        // From the counts, 16 bones are taken from 20 leaving 4, and all 16 rotten flesh are
        // taken, emptying that slot.
        assertEquals(4, ann.getInventory().items.get(1).getCount());
        assertTrue(ann.getInventory().items.get(2).isEmpty());
        assertEquals("mortanis", data().choice("first_gods"));
        assertEquals(2.0, data().devotion("mortanis"), 1e-9);
        assertEquals(0.0, data().devotion("luminara"), "a switch clears the old god");
    }

    @Test
    void gatesAndExclusiveTabsHold() throws Exception {
        Path file = TestWorld.modConfig().resolve("pantheon.json");
        // Template for one god: id, name, an optional require fragment that must end in a comma, a
        // cost of 2 xp levels and one durability boon.
        String god = "{\"id\":\"%s\",\"name\":\"%s\",%s\"currency\":{\"type\":\"xp\",\"levels\":2},\"boons\":[{\"type\":\"durability\",\"cap\":0.5}]}";
        // Tab gods needs tag t; east and west are exclusive; g1 holds Alda and Elin on the default
        // tab; g2 sits on east behind tag g, with Cyra also needing tag c; g3 holds Dorn on west.
        Files.writeString(file, "{\"tabs\":[{\"id\":\"gods\",\"require\":{\"tag\":\"t\"}},{\"id\":\"east\",\"exclusive\":true},{\"id\":\"west\",\"exclusive\":true}],\"groups\":["
                + "{\"id\":\"g1\",\"gods\":[" + god.formatted("alda", "Alda", "") + "," + god.formatted("elin", "Elin", "") + "]},"
                + "{\"id\":\"g2\",\"tab\":\"east\",\"require\":{\"tag\":\"g\"},\"gods\":[" + god.formatted("berin", "Berin", "")
                + "," + god.formatted("cyra", "Cyra", "\"require\":{\"tag\":\"c\"},") + "]},"
                + "{\"id\":\"g3\",\"tab\":\"west\",\"gods\":[" + god.formatted("dorn", "Dorn", "") + "]}]}");
        // Deleting the file before reloading in finally means later loads in this JVM no longer
        // read this custom pantheon, even if a check fails.
        try {
            PantheonManager.load();
            ann.addTag("t");
            ann.addTag("g");
            // 10 levels cover one offering of 2 levels times tier 2.
            ann.experienceLevel = 10;
            OpenKneelTest.press(host, GLFW.GLFW_KEY_B);
            Client.clickText("EAST");
            assertFalse(Client.texts().containsKey("Cyra"), "a god whose gate fails is not shown");
            // The screen is closed and reopened after adding tag c.
            Client.pressKey(GLFW.GLFW_KEY_ESCAPE);
            ann.addTag("c");
            OpenKneelTest.press(host, GLFW.GLFW_KEY_B);

            Client.clickText("MAKE OFFERING"); // Alda
            // 10 minus 2 levels times tier 2 leaves 6.
            assertEquals(6, ann.experienceLevel);
            assertEquals(2.0, data().devotion("alda"), 1e-9);
            Client.clickText("EAST");
            // Choosing spends nothing, since the levels stay at 6 further down.
            Client.clickText("CHOOSE"); // Berin
            assertTrue(TestWorld.out().contains("[sound] minecraft:block.beacon.activate"));
            assertEquals("berin", data().choice("g2"));
            TestWorld.clear();
            // East and west are both exclusive and a vow already stands on east, so choosing and
            // offering to Dorn on west are both refused, recording nothing and spending no levels.
            Client.clickText("WEST");
            Client.clickText("CHOOSE");
            actionbar("A vow on another path forbids this.");
            Client.clickText("MAKE OFFERING");
            actionbar("A vow on another path forbids this.");
            assertNull(data().choice("g3"));
            assertEquals(6, ann.experienceLevel);

            // The gate is checked when the action arrives: removing tag c blocks Cyra even though
            // the god can still be clicked on the open screen.
            ann.removeTag("c"); // god gate
            Client.clickText("EAST");
            Client.clickText("Cyra");
            Client.clickText("CHOOSE");
            actionbar("You may not worship this god.");
            ann.removeTag("g"); // group gate
            Client.clickText("Berin");
            Client.clickText("MAKE OFFERING");
            actionbar("You may not worship this god.");
            // Refused actions leave the earlier choice of berin and the 6 levels untouched.
            assertEquals("berin", data().choice("g2"));
            assertEquals(6, ann.experienceLevel);
            // Removing t closes the gods tab's gate, so Elin in g1 is refused and Alda stays
            // chosen.
            ann.removeTag("t"); // tab gate
            Client.clickText("GODS");
            Client.clickText("Elin");
            Client.clickText("CHOOSE");
            actionbar("You may not worship this god.");
            assertEquals("alda", data().choice("g1"));
        } finally {
            Files.delete(file);
            PantheonManager.load();
        }
    }
}
