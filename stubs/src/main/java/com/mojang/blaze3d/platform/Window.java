// Stand-in for the game window (Minecraft 1.21.1 / NeoForge 21.1): not the real code; no real window.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width, height, guiScale;

    public Window(int width, int height, int guiScale) { this.width = width; this.height = height; this.guiScale = guiScale; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public double getGuiScale() { return guiScale; }
    public int getGuiScaledWidth() { return (width + guiScale - 1) / guiScale; }
    public int getGuiScaledHeight() { return (height + guiScale - 1) / guiScale; }
}
