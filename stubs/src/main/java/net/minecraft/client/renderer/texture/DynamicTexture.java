// Stand-in for DynamicTexture (Minecraft 1.21.1 / NeoForge 21.1): not the real code; keeps the image, no GPU upload.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private final NativeImage pixels;

    public DynamicTexture(NativeImage pixels) { this.pixels = pixels; }
    public NativeImage getPixels() { return pixels; }
}
