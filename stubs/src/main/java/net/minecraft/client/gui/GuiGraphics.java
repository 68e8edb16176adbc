// Stand-in for GuiGraphics (Minecraft 1.21.1 / NeoForge 21.1): not the real code; draws into a java.awt image.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.NativeImage;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/**
 * No pose stack: drawing can't be translated or scaled through pose(), as the game's GuiGraphics
 * allows.
 */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final Graphics2D g;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private float[] tint = {1f, 1f, 1f, 1f};

    // target pixels = GUI pixels * scale
    public GuiGraphics(Minecraft minecraft, BufferedImage target, int scale) {
        this.minecraft = minecraft;
        this.g = target.createGraphics();
        g.scale(scale, scale);
        g.setFont(Font.AWT);
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        g.setColor(new Color(tinted(color), true));
        g.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void setColor(float r, float gr, float b, float a) { tint = new float[]{r, gr, b, a}; }

    private int tinted(int argb) {
        int a = (int) ((argb >>> 24) * tint[3]), r = (int) ((argb >> 16 & 255) * tint[0]);
        int gr = (int) ((argb >> 8 & 255) * tint[1]), b = (int) ((argb & 255) * tint[2]);
        return a << 24 | r << 16 | gr << 8 | b;
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        Rectangle r = new Rectangle(x0, y0, x1 - x0, y1 - y0);
        if (!scissors.isEmpty()) r = r.intersection(scissors.peek());
        r.setSize(Math.max(0, r.width), Math.max(0, r.height));
        scissors.push(r);
        g.setClip(r);
    }

    public void disableScissor() {
        // Popping an empty stack throws NoSuchElementException here; the game throws
        // IllegalStateException for scissor underflow.
        scissors.pop();
        g.setClip(scissors.peek());
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text.getString(), x, y, color, true); }
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) { return drawString(font, Font.plain(text), x, y, color, true); }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000; // the game's font treats no alpha as opaque
        if (dropShadow) text(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        text(text, x, y, color);
        standin.Client.drawn(text, x, y, font.width(text));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    private void text(String s, int x, int y, int color) {
        g.setColor(new Color(tinted(color), true));
        g.drawString(s, x, y + 7); // baseline 7 px under the top, as with the game's glyphs
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }

    public void blit(ResourceLocation atlasLocation, int x, int y, int width, int height, float uOffset, float vOffset,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        if (!(minecraft.getTextureManager().getTexture(atlasLocation) instanceof DynamicTexture tex)) {
            // Any texture that is not a DynamicTexture shows as solid magenta here, while the game
            // draws the black and magenta missing-texture checkerboard and renders its other
            // texture types normally.
            fill(x, y, x + width, y + height, 0xFFF800F8); // the missing-texture magenta
            return;
        }
        NativeImage img = tex.getPixels();
        float sx = img.getWidth() / (float) textureWidth, sy = img.getHeight() / (float) textureHeight;
        int u0 = (int) (uOffset * sx), v0 = (int) (vOffset * sy);
        int uw = Math.max(1, Math.round(uWidth * sx)), vh = Math.max(1, Math.round(vHeight * sy));
        BufferedImage part = new BufferedImage(uw, vh, BufferedImage.TYPE_INT_ARGB);
        for (int j = 0; j < vh; j++) {
            for (int i = 0; i < uw; i++) {
                int c = img.getPixelRGBA(Math.min(img.getWidth() - 1, u0 + i), Math.min(img.getHeight() - 1, v0 + j));
                part.setRGB(i, j, tinted(c & 0xFF00FF00 | (c >> 16) & 0xFF | (c & 0xFF) << 16)); // ABGR -> ARGB
            }
        }
        g.drawImage(part, x, y, width, height, null);
    }
}
