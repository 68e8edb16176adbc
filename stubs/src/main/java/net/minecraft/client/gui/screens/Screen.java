// Stand-in for Screen (Minecraft 1.21.1 / NeoForge 21.1): not the real code; no widgets.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;

    /**
     * The title is ignored in this stub, unlike Minecraft's Screen, which stores it and returns it
     * from getTitle.
     */
    protected Screen(Component title) {}

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}
    public void tick() {}

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(0, 0, width, height, 0xC0101010);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != InputConstants.KEY_ESCAPE) return false;
        onClose();
        return true;
    }

    public void onClose() { minecraft.setScreen(null); }
    public void removed() {}
    public boolean isPauseScreen() { return true; }
}
