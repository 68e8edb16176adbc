package com.valrivex.mortalsgods.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.valrivex.mortalsgods.MortalsAndGods;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Resolves the portrait texture to draw for a god card.
 *
 * Priority, on the CLIENT only:
 *   1. A custom PNG named by the pantheon's {@code art} field, read from
 *      {@code config/mortalsgods/images/<art>}.
 *   2. A custom PNG named {@code <godId>.png} from the same folder.
 *   3. The bundled {@code mortalsgods:textures/god/<godId>.png} portrait shipped in the mod.
 *
 * The loader remembers the image's real dimensions. Bad files fall back gracefully (warn once).
 */
public final class GodArt {

    private GodArt() {}

    public record Tex(ResourceLocation rl, int w, int h) {}

    /** Cache keyed by "<godId>|<art>" so a different custom file re-resolves. */
    private static final Map<String, Tex> CACHE = new HashMap<>();
    private static final Map<String, Boolean> WARNED = new HashMap<>();

    /** Folder that holds custom god portraits. */
    public static Path imagesDir() {
        return FMLPaths.CONFIGDIR.get().resolve("mortalsgods").resolve("images");
    }

    /**
     * Resolves the portrait for the given god. {@code null} only when neither the custom file
     * nor a bundled texture exists — callers should then skip drawing it.
     */
    public static Tex resolve(String id, String art) {
        // art is part of the key, so pointing a god at a different file resolves again. A null art
        // gives the key "<id>|null".
        String key = id + "|" + art;
        // containsKey, not a null check, so a "no texture" result is cached too. Later frames then
        // skip the disk and resource lookups.
        if (CACHE.containsKey(key)) return CACHE.get(key);

        Tex tex = null;
        Path dir = imagesDir();
        Path file = null;
        if (art != null && !art.isBlank()) {
            // Only the file name is kept, so "../x.png" reads images/x.png.
            file = dir.resolve(sanitize(art));
        }
        // When the named file is absent, <godId>.png in the same folder is tried instead.
        if (file == null || !Files.isRegularFile(file)) {
            Path byId = dir.resolve(id + ".png"); // convention: <godId>.png as an override
            if (Files.isRegularFile(byId)) file = byId;
        }
        if (file != null && Files.isRegularFile(file)) {
            tex = loadFile(id, file);
        }
        if (tex == null) {
            // fall back to the built-in portrait shipped in the mod
            ResourceLocation rl = ResourceLocation.fromNamespaceAndPath(
                    "mortalsgods", "textures/god/" + id + ".png");
            if (Minecraft.getInstance().getResourceManager().getResource(rl).isPresent()) {
                // built-in portraits are 200x380
                tex = new Tex(rl, 200, 380);
            }
        }
        CACHE.put(key, tex);
        return tex;
    }

    private static Tex loadFile(String id, Path file) {
        try (InputStream in = Files.newInputStream(file)) {
            NativeImage img = NativeImage.read(in);
            DynamicTexture dt = new DynamicTexture(img);
            ResourceLocation rl = Minecraft.getInstance().getTextureManager()
                    .register("mortalsgods_god_" + id.toLowerCase(), dt);
            MortalsAndGods.LOGGER.info("[Mortals & Gods] Loaded custom god art for '{}' from {} ({}x{}).",
                    id, file.getFileName(), img.getWidth(), img.getHeight());
            return new Tex(rl, img.getWidth(), img.getHeight());
        } catch (Exception e) {
            // Warns once per file path until clearCache runs; every failed load still returns
            // null.
            if (WARNED.putIfAbsent(file.toString(), true) == null) {
                MortalsAndGods.LOGGER.warn("[Mortals & Gods] Could not read god image {} ({}); using the built-in art instead. Expected a PNG.", file, e.getMessage());
            }
            // null lets resolve fall back to the bundled portrait.
            return null;
        }
    }

    /** Strip any directory parts so {@code art} can never escape the images folder. */
    private static String sanitize(String name) {
        String n = name.replace('\\', '/');
        int slash = n.lastIndexOf('/');
        return slash >= 0 ? n.substring(slash + 1) : n;
    }

    /** Clear the cache so the next {@link #resolve} re-reads from disk, releasing the custom portraits it registered. */
    public static void clearCache() {
        for (Tex t : CACHE.values()) {
            // Bundled portraits are the mod's own resources; custom ones are dynamic textures.
            if (t != null && !t.rl().getNamespace().equals("mortalsgods")) Minecraft.getInstance().getTextureManager().release(t.rl());
        }
        CACHE.clear();
        WARNED.clear();
    }
}
