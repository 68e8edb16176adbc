// Stand-in for NativeImage (Minecraft 1.21.1 / NeoForge 21.1): not the real code; PNG read through ImageIO.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
    private final int width, height;
    private int[] pixels; // ABGR, as the game keeps them in memory

    private NativeImage(int width, int height, int[] pixels) { this.width = width; this.height = height; this.pixels = pixels; }

    public static NativeImage read(InputStream in) throws IOException {
        byte[] data = in.readAllBytes();
        BufferedImage img = data.length > 8 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G'
                ? ImageIO.read(new ByteArrayInputStream(data)) : null;
        if (img == null) throw new IOException("Bad PNG file");
        int w = img.getWidth(), h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        for (int i = 0; i < px.length; i++) px[i] = swapRB(px[i]);
        return new NativeImage(w, h, px);
    }

    private static int swapRB(int c) { return c & 0xFF00FF00 | (c >> 16) & 0xFF | (c & 0xFF) << 16; }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    /**
     * x is not range-checked, so an x past the width reads the next row; the game's image throws
     * for coordinates outside its bounds.
     */
    public int getPixelRGBA(int x, int y) { return pixels[x + y * width]; }
    @Override public void close() { pixels = null; }
}
