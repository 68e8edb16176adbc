package com.valrivex.mortalsgods.pantheon;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrivex.mortalsgods.MortalsAndGods;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.FMLPaths;

/**
 * One job, loading the pantheon.
 *
 * <p>The default pantheon is written to
 * {@code <config>/mortalsgods/pantheon.json} and edited in place, with a README
 * beside it. Loading into an immutable snapshot swapped behind a volatile field
 * means everything else in the mod reads the whole pantheon or none of it,
 * never a half-loaded mix.</p>
 */
public final class PantheonManager {

    private static final String DEFAULT_RESOURCE = "/mortalsgods_default_pantheon.json";
    private static final String README_RESOURCE = "/mortalsgods_pantheon_README.txt";

    /**
     * Volatile so a pantheon swapped in by load() on one thread is seen by others. A reader should
     * call get() once and keep using that snapshot.
     */
    private static volatile Pantheon pantheon = Pantheon.empty();

    private PantheonManager() {}

    /** The currently loaded pantheon. */
    public static Pantheon get() {
        return pantheon;
    }

    /**
     * Load (or reload) the pantheon, writing the default and README out first.
     */
    public static void load() {
        try {
            Path dir = FMLPaths.CONFIGDIR.get().resolve("mortalsgods");
            // Does nothing when the directories already exist.
            Files.createDirectories(dir);
            Files.createDirectories(dir.resolve("images"));

            Path file = dir.resolve("pantheon.json");
            if (!Files.exists(file)) {
                copyResource(DEFAULT_RESOURCE, file);
                MortalsAndGods.LOGGER.info("[Mortals & Gods] Wrote default pantheon to {}", file);
            }
            // The README is always refreshed; pantheon.json is never
            // overwritten, so local edits survive.
            copyResource(README_RESOURCE, dir.resolve("pantheon_README.txt"), true);

            String json = Files.readString(file, StandardCharsets.UTF_8);
            // Assigned only after the whole parse succeeds. Bad groups, gods and tabs are skipped
            // inside parse; only a broken root throws to the catch.
            pantheon = parse(json);
            MortalsAndGods.LOGGER.info("[Mortals & Gods] Loaded pantheon: {} group(s), {} god(s).",
                    pantheon.groups().size(), pantheon.godCount());
        } catch (Exception e) {
            MortalsAndGods.LOGGER.error(
                    "[Mortals & Gods] Could not load pantheon.json; falling back to the built-in default. Fix the file and restart to use your edits.", e);
            // Any failure here, including directory creation or the README copy, replaces the
            // current pantheon with the bundled default. A reload of a broken file does not keep
            // the previously loaded pantheon.
            pantheon = loadBuiltinDefault();
        }
    }

    private static Pantheon parse(String json) {
        // A root that is not a JSON object throws, and load falls back to the default.
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        List<GroupDef> groups = new ArrayList<>();

        // This sits outside the per-group try, so a "groups" value that is not an array fails the
        // whole parse.
        JsonArray groupArr = root.has("groups") ? root.getAsJsonArray("groups") : new JsonArray();
        for (JsonElement ge : groupArr) {
            try {
                JsonObject go = ge.getAsJsonObject();
                // A group without "id" throws here and is skipped with a warning.
                String gid = go.get("id").getAsString();
                String title = go.has("title") ? go.get("title").getAsString() : gid;
                // Groups that name no tab go under "gods".
                String tab = go.has("tab") ? go.get("tab").getAsString() : "gods";
                boolean demigod = go.has("demigod") && go.get("demigod").getAsBoolean();
                Require require = Require.parse(
                        go.has("require") ? go.getAsJsonObject("require") : null);

                List<GodDef> gods = new ArrayList<>();
                JsonArray godArr = go.has("gods") ? go.getAsJsonArray("gods") : new JsonArray();
                for (JsonElement de : godArr) {
                    try {
                        gods.add(GodDef.parse(de.getAsJsonObject(), gid));
                    } catch (Exception e) {
                        MortalsAndGods.LOGGER.warn(
                                "[Mortals & Gods] Skipping a god in group '{}': {}", gid, e.getMessage());
                    }
                }
                // A group is kept even if every one of its gods failed to parse, leaving it with
                // an empty list.
                groups.add(new GroupDef(gid, title, tab, demigod, require, List.copyOf(gods)));
            } catch (Exception e) {
                MortalsAndGods.LOGGER.warn("[Mortals & Gods] Skipping a malformed group: {}", e.getMessage());
            }
        }
        // Tabs are built after groups so that tabs named by groups but not declared can be added.
        return new Pantheon(groups, parseTabs(root, groups));
    }

    /**
     * Read the {@code tabs} array, then make sure every tab a group names is
     * defined.
     *
     * <p>Synthesizing rather than requiring the declaration is what makes tabs
     * non-breaking: a pantheon with groups that say {@code "tab": "gods"} and no
     * tab list anywhere keeps showing those groups.</p>
     */
    private static List<TabDef> parseTabs(JsonObject root, List<GroupDef> groups) {
        List<TabDef> tabs = new ArrayList<>();
        // Holds every tab id used so far, covering both declared tabs and synthesized ones.
        Set<String> seen = new LinkedHashSet<>();

        if (root.has("tabs") && root.get("tabs").isJsonArray()) {
            for (JsonElement te : root.getAsJsonArray("tabs")) {
                try {
                    JsonObject to = te.getAsJsonObject();
                    String id = to.get("id").getAsString();
                    if (seen.contains(id)) continue; // duplicate id: first well-formed one wins
                    String label = to.has("label") ? to.get("label").getAsString() : TabDef.defaultLabel(id);
                    boolean exclusive = to.has("exclusive") && to.get("exclusive").getAsBoolean();
                    Require require = Require.parse(
                            to.has("require") ? to.getAsJsonObject("require") : null);
                    seen.add(id); // only once the whole tab parsed, so a malformed one is still synthesized
                    tabs.add(new TabDef(id, label, exclusive, require));
                } catch (Exception e) {
                    MortalsAndGods.LOGGER.warn("[Mortals & Gods] Skipping a malformed tab: {}", e.getMessage());
                }
            }
        }

        // A group naming a tab nobody defined still has to be reachable, so a
        // plain, unrestricted tab is added for it.
        for (GroupDef g : groups) {
            // Synthesized tabs go after all declared ones, in the order groups first name them.
            // They are non-exclusive and unrestricted.
            if (seen.add(g.tab())) {
                tabs.add(new TabDef(g.tab(), TabDef.defaultLabel(g.tab()), false, Require.ALWAYS));
            }
        }
        return tabs;
    }

    private static Pantheon loadBuiltinDefault() {
        try (InputStream in = PantheonManager.class.getResourceAsStream(DEFAULT_RESOURCE)) {
            // A missing bundled default gives an empty pantheon instead of an error.
            if (in == null) return Pantheon.empty();
            return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            MortalsAndGods.LOGGER.error("[Mortals & Gods] Built-in default pantheon is unreadable.", e);
            return Pantheon.empty();
        }
    }

    private static void copyResource(String resource, Path dest) throws Exception {
        copyResource(resource, dest, false);
    }

    private static void copyResource(String resource, Path dest, boolean overwrite) throws Exception {
        try (InputStream in = PantheonManager.class.getResourceAsStream(resource)) {
            // Missing bundled data throws, which sends load() to its fallback.
            if (in == null) throw new java.io.FileNotFoundException("bundled resource missing: " + resource);
            // Without overwrite, Files.copy throws if dest exists. load only uses that path after
            // checking the file is absent.
            if (overwrite) Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            else Files.copy(in, dest);
        }
    }
}
