// Stand-in for the Minecraft client singleton (Minecraft 1.21.1 / NeoForge 21.1): not the real code; no window, no world render.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.net.URL;
import java.util.Optional;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    private final Window window = new Window(1280, 720, 2);
    /**
     * Assets load straight from the class path under assets/, without the game's resource packs.
     */
    private final ResourceManager resourceManager = id -> {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        URL url = (cl != null ? cl : Minecraft.class.getClassLoader())
                .getResource("assets/" + id.getNamespace() + "/" + id.getPath());
        return Optional.ofNullable(url).map(Resource::new);
    };
    private final TextureManager textureManager = new TextureManager(resourceManager);

    public static Minecraft getInstance() { return INSTANCE; }

    /**
     * Null stays null even with no level loaded; the game opens its title screen in that case.
     */
    public void setScreen(Screen screen) {
        Screen old = this.screen;
        if (old != null && screen != old) old.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public Window getWindow() { return window; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public TextureManager getTextureManager() { return textureManager; }
}
