// Stand-in for TextureManager (Minecraft 1.21.1 / NeoForge 21.1): not the real code; textures kept as images.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
    private final Map<String, Integer> prefixRegister = new HashMap<>();
    private final ResourceManager resourceManager;

    public TextureManager(ResourceManager resourceManager) { this.resourceManager = resourceManager; }

    public void register(ResourceLocation path, AbstractTexture texture) { byPath.put(path, texture); }

    /**
     * This stub only drops the map entry, while Minecraft's TextureManager also closes the texture
     * it removes.
     */
    public void release(ResourceLocation path) { byPath.remove(path); }

    public ResourceLocation register(String name, DynamicTexture texture) {
        int n = prefixRegister.merge(name, 1, Integer::sum);
        ResourceLocation rl = ResourceLocation.withDefaultNamespace(String.format(Locale.ROOT, "dynamic/%s_%d", name, n));
        register(rl, texture);
        return rl;
    }

    // A classpath PNG loads on first use; null when there is none.
    public AbstractTexture getTexture(ResourceLocation path) {
        return byPath.computeIfAbsent(path, p -> {
            Resource res = resourceManager.getResource(p).orElse(null);
            if (res == null) return null;
            try (InputStream in = res.open()) {
                return new DynamicTexture(NativeImage.read(in));
            } catch (IOException e) {
                return null;
            }
        });
    }
}
