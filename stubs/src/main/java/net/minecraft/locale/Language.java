// Stand-in for Language (Minecraft 1.21.1): not the real code. Reads every assets/<ns>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Language {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static volatile Language instance;
    private final Map<String, String> storage;

    protected Language(Map<String, String> storage) { this.storage = storage; }

    public static Language getInstance() {
        if (instance == null) synchronized (Language.class) { if (instance == null) instance = load(); }
        return instance;
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }
    public String getOrDefault(String key, String fallback) { return storage.getOrDefault(key, fallback); }

    /**
     * Vanilla Minecraft's default instance reads only the game's own en_us.json. This stub instead
     * merges every namespace's en_us.json from all classpath folders and jars: a repeated key
     * keeps the last value read, and a failing root is logged and skipped.
     */
    private static Language load() {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!entry.isEmpty()) roots.add(Paths.get(entry).toAbsolutePath());
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = Language.class.getClassLoader();
        try {
            for (URL u : Collections.list(cl.getResources("assets"))) addRoot(roots, u, 1);
            for (URL u : Collections.list(cl.getResources("META-INF/MANIFEST.MF"))) addRoot(roots, u, 2);
        } catch (Exception e) {
            LogUtils.getLogger().warn("Couldn't list classpath roots for language files", e);
        }
        Map<String, String> map = new HashMap<>();
        for (Path root : roots) {
            try {
                if (Files.isDirectory(root)) {
                    Path assets = root.resolve("assets");
                    if (!Files.isDirectory(assets)) continue;
                    try (DirectoryStream<Path> ns = Files.newDirectoryStream(assets)) {
                        for (Path n : ns) {
                            Path f = n.resolve("lang/en_us.json");
                            if (Files.isRegularFile(f)) try (InputStream in = Files.newInputStream(f)) { read(in, map); }
                        }
                    }
                } else if (Files.isRegularFile(root)) {
                    try (ZipFile zip = new ZipFile(root.toFile())) {
                        for (ZipEntry e : Collections.list(zip.entries())) {
                            if (LANG_FILE.matcher(e.getName()).matches()) try (InputStream in = zip.getInputStream(e)) { read(in, map); }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.getLogger().warn("Couldn't read language files from {}", root, e);
            }
        }
        return new Language(map);
    }

    private static void addRoot(Set<Path> roots, URL u, int depth) throws Exception {
        if (u.getProtocol().equals("file")) {
            Path p = Paths.get(u.toURI());
            for (int i = 0; i < depth; i++) p = p.getParent();
            roots.add(p.toAbsolutePath());
        } else if (u.getProtocol().equals("jar")) {
            String s = u.getPath();
            roots.add(Paths.get(new URL(s.substring(0, s.indexOf("!/"))).toURI()).toAbsolutePath());
        }
    }

    private static void read(InputStream in, Map<String, String> map) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
            // Here a non-primitive value is skipped, and %d or %f codes stay as written; Minecraft
            // fails on such values and rewrites those codes to %s.
            if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
        }
    }
}
