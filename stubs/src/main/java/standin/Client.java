// Stand-in client driver for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real code; plays keyboard, mouse and frames.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import javax.imageio.ImageIO;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Client {
    private static double mouseX = -1, mouseY = -1;
    private static final java.util.Map<String, int[]> TEXTS = new java.util.HashMap<>();

    private Client() {}

    // The mappings end up in Minecraft.getInstance().options.keyMappings.
    public static void registerKeyMappings(IEventBus modBus) {
        modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
    }

    public static LocalPlayer login(GameProfile profile) {
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel();
        return mc.player = new LocalPlayer(mc.level, profile);
    }

    // Closes the screen (removed() runs while the player still exists), then drops player and level.
    public static void logout() {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.player = null;
        mc.level = null;
    }

    // An open screen gets the key; otherwise it goes to the key mappings (pressed and released).
    public static void pressKey(int glfwKey) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) {
            mc.screen.keyPressed(glfwKey, 0, 0);
            return;
        }
        InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(glfwKey);
        KeyMapping.click(key);
    }

    // A frame is drawn at the new mouse position first, as the player sees before clicking.
    public static boolean click(double x, double y) {
        Minecraft mc = Minecraft.getInstance();
        frame(x, y);
        return mc.screen != null && mc.screen.mouseClicked(x, y, 0);
    }

    // Clicks the middle of the text last drawn as `text`, as a player aims at the words they read.
    public static boolean clickText(String text) {
        TEXTS.clear();
        frame(mouseX, mouseY);
        int[] at = TEXTS.get(text);
        if (at == null) throw new IllegalStateException("Not on screen: " + text);
        return click(at[0] + at[2] / 2.0, at[1] + 4);
    }

    public static void drawn(String text, int x, int y, int width) { TEXTS.put(text, new int[]{x, y, width}); }

    // The texts a fresh frame draws, each at its last x, y and width.
    public static java.util.Map<String, int[]> texts() {
        TEXTS.clear();
        frame(mouseX, mouseY);
        return new java.util.HashMap<>(TEXTS);
    }

    public static boolean scroll(double x, double y, double amount) {
        Minecraft mc = Minecraft.getInstance();
        frame(x, y);
        return mc.screen != null && mc.screen.mouseScrolled(x, y, 0, amount);
    }

    // As Minecraft.tick: Pre, the screen's tick or (no screen) the perspective key, then Post.
    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        Options o = mc.options;
        if (mc.screen != null) mc.screen.tick();
        else while (o.keyTogglePerspective.consumeClick()) o.setCameraType(o.getCameraType().cycle());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public static RenderPlayerEvent.Pre renderPlayer(float partialTick) {
        LocalPlayer p = Objects.requireNonNull(Minecraft.getInstance().player, "no local player");
        return NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(p, partialTick, new PoseStack()));
    }

    // The camera's angles as set up from the player (turned round when the camera faces the player).
    public static ViewportEvent.ComputeCameraAngles computeCameraAngles() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = Objects.requireNonNull(mc.player, "no local player");
        boolean mirrored = mc.options.getCameraType().isMirrored();
        float yaw = p.getYRot() + (mirrored ? 180f : 0f), pitch = mirrored ? -p.getXRot() : p.getXRot();
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(1.0, yaw, pitch, 0f));
    }

    public static void writePng(Path file) throws IOException {
        BufferedImage img = frame(mouseX, mouseY);
        Path dir = file.toAbsolutePath().getParent();
        if (dir != null) Files.createDirectories(dir);
        ImageIO.write(img, "png", file.toFile());
    }

    private static BufferedImage frame(double x, double y) {
        mouseX = x;
        mouseY = y;
        Minecraft mc = Minecraft.getInstance();
        Window w = mc.getWindow();
        BufferedImage img = new BufferedImage(w.getWidth(), w.getHeight(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(mc, img, (int) w.getGuiScale());
        g.fill(0, 0, w.getGuiScaledWidth(), w.getGuiScaledHeight(), 0xFF101018);
        if (mc.screen != null) mc.screen.render(g, (int) Math.floor(x), (int) Math.floor(y), 0f);
        return img;
    }
}
