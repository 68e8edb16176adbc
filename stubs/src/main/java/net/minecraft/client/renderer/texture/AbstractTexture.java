// Stand-in for AbstractTexture (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
