// Stand-in only (no such class in Minecraft 1.21.1): reads tag files data/<ns>/tags/<registry>/<path>.json from the classpath.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public final class TagFiles {
    private static final Map<String, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    private TagFiles() {}

    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return id != null && values(tag.registry().location().getPath(), tag.location()).contains(id);
    }

    public static Set<ResourceLocation> values(String folder, ResourceLocation tag) {
        Set<ResourceLocation> cached = CACHE.get(folder + "/" + tag);
        if (cached != null) return cached;
        Set<ResourceLocation> out = new HashSet<>();
        resolve(folder, tag, out, new HashSet<>());
        CACHE.put(folder + "/" + tag, out);
        return out;
    }


    private static void resolve(String folder, ResourceLocation tag, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        if (!seen.add(tag)) return;
        String file = "data/" + tag.getNamespace() + "/tags/" + folder + "/" + tag.getPath() + ".json";
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Enumeration<URL> urls = (cl != null ? cl : TagFiles.class.getClassLoader()).getResources(file);
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    // Every matching file on the classpath is merged and any replace flag is
                    // ignored, while vanilla honours replace.
                    JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
                    if (!root.has("values")) continue;
                    for (JsonElement e : root.getAsJsonArray("values")) {
                        // The required flag of object entries is ignored and no entry is checked
                        // to exist, while vanilla rejects missing required entries.
                        String s = e.isJsonObject() ? ((JsonObject) e).get("id").getAsString() : e.getAsString();
                        if (s.startsWith("#")) resolve(folder, ResourceLocation.parse(s.substring(1)), out, seen);
                        else out.add(ResourceLocation.parse(s));
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.getLogger().error("Couldn't read tag file {}", file, e);
        }
    }
}
