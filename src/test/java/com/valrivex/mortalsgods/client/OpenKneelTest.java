/*
 * Boots a server with a gold-based lectern sanctum at y 64 and checks how the worship screen opens
 * and how kneeling shows on this client. Players joined with true are the local client;
 * KneelClient holds each player's kneel progress and yaw, which change over wall-clock time, so
 * the tests sleep before reading them. press sends a key to the client and then runs one server
 * tick so the resulting request is handled; the other client test classes reuse it.
 */
package com.valrivex.mortalsgods.client;

import static org.junit.jupiter.api.Assertions.*;

import com.valrivex.mortalsgods.MortalsAndGods;
import com.valrivex.mortalsgods.TestWorld;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Client;
import standin.Host;

/** The worship key and the lectern open the screen; the kneel is told, eased and ended. */
class OpenKneelTest {
    static final BlockPos ALTAR = new BlockPos(0, 64, 0);
    Host host;

    @BeforeEach void start() {
        host = TestWorld.boot();
        host.startServer();
        TestWorld.sanctum(host.server.overworld(), ALTAR, Blocks.GOLD_BLOCK, MortalsAndGods.ALTAR_LECTERN.get());
        TestWorld.clear();
    }

    @AfterEach void stop() { host.stopServer(); }

    static void press(Host host, int key) { Client.pressKey(key); host.tick(1); }

    @Test
    void worshipKeyAndLecternOpenTheScreenAndKneelFacingTheAltar() throws Exception {
        // Ann starts 20 blocks away, outside the room, so the first press finds no altar and gets
        // an action bar message and a chat hint instead of a screen.
        ServerPlayer ann = host.join("Ann4", true, new BlockPos(20, 64, 20));
        ServerPlayer bob = host.join("Bob4", false, new BlockPos(-2, 64, 0));
        press(host, GLFW.GLFW_KEY_B);
        assertNull(Minecraft.getInstance().screen);
        assertTrue(TestWorld.out().contains("[actionbar Ann4] No altar nearby."), TestWorld.out());
        assertTrue(TestWorld.out().contains("[chat Ann4] Kneel in a sealed room"));

        // x 2.5 is inside the room east of the altar, so the same key now opens the screen.
        ann.setPos(2.5, 64, 0.5);
        press(host, GLFW.GLFW_KEY_B);
        assertInstanceOf(WorshipScreen.class, Minecraft.getInstance().screen);
        assertTrue(Client.texts().keySet().containsAll(List.of("GODS", "DEMIGODS", "LORE", "Mortanis", "Xerion", "Ignis-Aeterna")));
        host.rightClickBlock(bob, ALTAR); // a non-local player kneels: this client is told
        Thread.sleep(400);
        assertEquals(1f, KneelClient.progress(ann.getUUID()));
        // Ann, east of the altar on +x, faces it at yaw 90; Bob on -x faces it at -90.
        assertEquals(90f, KneelClient.yaw(ann.getUUID()), 1e-3);
        assertEquals(1f, KneelClient.progress(bob.getUUID()));
        assertEquals(-90f, KneelClient.yaw(bob.getUUID()), 1e-3);

        press(host, GLFW.GLFW_KEY_ESCAPE);
        assertNull(Minecraft.getInstance().screen);
        ann.getInventory().add(new ItemStack(Items.WHEAT)); // an offering in hand still reaches the lectern
        host.rightClickBlock(ann, ALTAR);
        assertInstanceOf(WorshipScreen.class, Minecraft.getInstance().screen);
        Thread.sleep(400);
        assertEquals(1f, KneelClient.progress(ann.getUUID()));
    }

    @Test
    void kneelPosesWhileKneelingAndEndsOnCloseDeathAndLogout() throws Exception {
        ServerPlayer bob = host.join("Bob8", false, new BlockPos(-2, 64, 0));
        host.rightClickBlock(bob, ALTAR); // before this client joined
        ServerPlayer ann = host.join("Ann8", true, new BlockPos(2, 64, 0));
        ServerPlayer cid = host.join("Cid8", false, new BlockPos(0, 64, 2));
        host.rightClickBlock(cid, ALTAR);
        // Before the local player kneels, the rendered pose matrix is the identity and the camera
        // pitch is 0.
        assertTrue(Client.renderPlayer(1f).getPoseStack().last().pose().equals(new Matrix4f()));
        assertEquals(0f, Client.computeCameraAngles().getPitch());

        press(host, GLFW.GLFW_KEY_B);
        Thread.sleep(400);
        assertEquals(1f, KneelClient.progress(bob.getUUID()), "caught up on login");
        assertEquals(1f, KneelClient.progress(cid.getUUID()));
        Matrix4f pose = Client.renderPlayer(1f).getPoseStack().last().pose();
        // The pose drops the model by 0.62, and m00 of 0 shows a quarter turn about the vertical
        // axis.
        assertEquals(-0.62f, pose.m31(), 1e-4);
        assertEquals(0f, pose.m00(), 1e-4); // turned 90 degrees to face the altar
        // While kneeling the camera pitches down 9 degrees.
        assertEquals(9f, Client.computeCameraAngles().getPitch(), 1e-4);

        // Escape closes the screen and ends Ann's kneel, Bob dies and Cid logs out, covering all
        // three ways a kneel ends.
        press(host, GLFW.GLFW_KEY_ESCAPE);
        host.kill(bob, null);
        host.leave(cid);
        assertTrue(KneelClient.progress(ann.getUUID()) > 0f, "eases out, no snap");
        Thread.sleep(400);
        // After the ease-out every player's progress is back to 0, and rendering and camera return
        // to neutral.
        for (ServerPlayer p : List.of(ann, bob, cid)) assertEquals(0f, KneelClient.progress(p.getUUID()), p.getName().getString());
        assertTrue(Client.renderPlayer(1f).getPoseStack().last().pose().equals(new Matrix4f()));
        assertEquals(0f, Client.computeCameraAngles().getPitch());
        // Forty more ticks pass without the screen reopening.
        host.tick(40);
        assertNull(Minecraft.getInstance().screen);
    }
}
