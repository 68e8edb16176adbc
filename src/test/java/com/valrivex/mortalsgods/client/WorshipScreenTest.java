/*
 * Before each test, writes a lore file with a heading and 40 verses and a solid 20x38 mortanis
 * portrait into the config folder, boots, starts a server with a gold-based lectern sanctum, joins
 * the local player inside and opens the screen with the worship key; the server stops afterwards.
 * Client.texts maps each drawn string to its position, read below as x, y and width. One test
 * checks drawn text and samples pixels from a saved screenshot; the other checks F1, F5 and wheel
 * scrolling.
 */
package com.valrivex.mortalsgods.client;

import static org.junit.jupiter.api.Assertions.*;

import com.valrivex.mortalsgods.MortalsAndGods;
import com.valrivex.mortalsgods.TestWorld;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Client;
import standin.Host;

/** What the worship screen draws, its lore and portrait files, and its keys and scrolling. */
class WorshipScreenTest {
    Host host;

    @BeforeEach void open() throws Exception {
        Path cfg = TestWorld.modConfig();
        StringBuilder lore = new StringBuilder("# The Test Saga\n");
        for (int i = 0; i < 40; i++) lore.append("Verse ").append(i).append('\n');
        Files.writeString(cfg.resolve("lore.txt"), lore);
        BufferedImage art = new BufferedImage(20, 38, BufferedImage.TYPE_INT_ARGB);
        // Every pixel gets one opaque colour, so any point sampled inside the portrait must match
        // it.
        for (int x = 0; x < 20; x++) for (int y = 0; y < 38; y++) art.setRGB(x, y, 0xFF12AB34);
        ImageIO.write(art, "png", Files.createDirectories(cfg.resolve("images")).resolve("mortanis.png").toFile());
        host = TestWorld.boot();
        host.startServer();
        TestWorld.sanctum(host.server.overworld(), BlockPos.ZERO, Blocks.GOLD_BLOCK, MortalsAndGods.ALTAR_LECTERN.get());
        host.join("Ann5", true, new BlockPos(2, 0, 0));
        OpenKneelTest.press(host, GLFW.GLFW_KEY_B);
    }

    @AfterEach void stop() { host.stopServer(); }

    @Test
    void drawsTabsPlatesWordedDetailPortraitLoreAndEmperor() throws Exception {
        Map<String, int[]> t = Client.texts();
        // Luminara is selected: her costs (times tier 2), boons and creed in words.
        assertTrue(t.keySet().containsAll(List.of("GODS", "DEMIGODS", "LORE", "Mortanis", "Xerion", "Luminara", "Offer any one of:",
                "32x Wheat", "8x Apple", "2x Golden Apple", "Max Health, up to +8", "Cheat death, up to 2 times", "Creed", "CHOOSE", "NEED OFFERING")), t.keySet().toString());
        assertFalse(t.containsKey("THE EMPEROR"));
        ClientState.CCost absent = new ClientState.CCost();
        absent.kind = "kill_entity";
        absent.id = "othermod:wyvern";
        // Wording.cost falls back to the raw id when the entity type is not registered.
        assertEquals("Kill: othermod:wyvern", Wording.cost(absent, 1).getString(), "an unregistered entity shows its id");
        Path png = TestWorld.GAME.resolve("screen5.png");
        Client.writePng(png);
        BufferedImage img = ImageIO.read(png.toFile());
        int[] m = t.get("Mortanis"), l = t.get("L");
        // Screenshot pixels sit at twice the GUI coordinates, so the point 20 units above the
        // middle of the Mortanis label falls inside its portrait.
        assertEquals(0xFF12AB34, img.getRGB(2 * (m[0] + m[2] / 2), 2 * (m[1] - 20)), "portrait from images/mortanis.png");
        // A god with no image file is drawn in a flat colour, sampled 20 units left of the L text.
        assertEquals(0xFF8FD16A, img.getRGB(2 * (l[0] - 20), 2 * l[1]), "no art: the god's colour");

        Client.clickText("DEMIGODS");
        t = Client.texts();
        assertTrue(t.keySet().containsAll(List.of("THE EMPEROR", "the throne sits empty", "Imperius the Lawgiver", "Kills: 0")));
        Client.clickText("LORE");
        t = Client.texts();
        // The lore tab draws the config file's saga, and "The Constant" is not drawn.
        assertTrue(t.containsKey("The Test Saga") && t.containsKey("Verse 0") && !t.containsKey("The Constant"));
    }

    @Test
    void hidesOnF1CyclesCameraAndScrolls() {
        // F1 hides every text on the screen; pressing it again brings them back.
        Client.pressKey(GLFW.GLFW_KEY_F1);
        assertTrue(Client.texts().isEmpty());
        Client.pressKey(GLFW.GLFW_KEY_F1);
        int y = Client.texts().get("Mortanis")[1];
        // F5 cycles to third person back while the screen stays open; the camera is reset to first
        // person afterwards.
        Client.pressKey(GLFW.GLFW_KEY_F5);
        assertEquals(CameraType.THIRD_PERSON_BACK, Minecraft.getInstance().options.getCameraType());
        assertInstanceOf(WorshipScreen.class, Minecraft.getInstance().screen);
        Minecraft.getInstance().options.setCameraType(CameraType.FIRST_PERSON);

        // One wheel notch down moves the list up 24 units and shows the up-arrow glyph.
        Client.scroll(200, 200, -1);
        Map<String, int[]> t = Client.texts();
        assertEquals(y - 24, t.get("Mortanis")[1]);
        assertTrue(t.containsKey("\u25B2"));
        Client.clickText("LORE");
        y = Client.texts().get("Verse 9")[1];
        Client.scroll(200, 200, -1);
        // The lore tab scrolls by the same 24-unit step per notch.
        assertEquals(y - 24, Client.texts().get("Verse 9")[1]);
    }
}
