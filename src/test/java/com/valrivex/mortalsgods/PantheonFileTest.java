/*
 * Exercises the pantheon config file on disk and the translation keys the main sources use. The
 * first test boots into an empty config folder and expects the bundled default pantheon and README
 * copied verbatim, then swaps in a custom file and reloads, then writes broken JSON and reloads,
 * expecting the defaults in memory, the broken file untouched and an ERROR line. The second scans
 * every main Java source for translatable calls and requires each key found, plus keys built at
 * runtime, to have a translation. The two shape helpers reduce a loaded Pantheon and a raw JSON
 * string to the same list of ids so the two can be compared.
 */
package com.valrivex.mortalsgods;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrivex.mortalsgods.client.Keys;
import com.valrivex.mortalsgods.pantheon.Currency;
import com.valrivex.mortalsgods.pantheon.Pantheon;
import com.valrivex.mortalsgods.pantheon.PantheonManager;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

/** The pantheon file on load, edits, a broken file, and the lang keys the mod uses. */
class PantheonFileTest {

    /**
     * Reads a classpath resource as UTF-8; an unknown name makes getResourceAsStream return null,
     * so the call fails with a NullPointerException.
     */
    static String res(String name) throws Exception {
        try (InputStream in = PantheonManager.class.getResourceAsStream("/" + name)) { return new String(in.readAllBytes(), UTF_8); }
    }

    /**
     * Tab ids come first, each prefixed with "tab ", then one "group/god" entry per god in order;
     * the custom file below yields ["tab gods", "mine/solo"].
     */
    static List<String> shape(Pantheon p) {
        List<String> out = new ArrayList<>();
        p.tabs().forEach(t -> out.add("tab " + t.id()));
        p.groups().forEach(g -> g.gods().forEach(d -> out.add(g.id() + "/" + d.id())));
        return out;
    }

    static String id(JsonElement e) { return e.getAsJsonObject().get("id").getAsString(); }

    /**
     * Same listing built from raw JSON; it expects both a tabs and a groups array at the root, as
     * the bundled default has.
     */
    static List<String> shape(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        List<String> out = new ArrayList<>();
        root.getAsJsonArray("tabs").forEach(t -> out.add("tab " + id(t)));
        root.getAsJsonArray("groups").forEach(g -> g.getAsJsonObject().getAsJsonArray("gods").forEach(d -> out.add(id(g) + "/" + id(d))));
        return out;
    }

    @Test
    void writesKeepsRefreshesAndFallsBack() throws Exception {
        Path dir = TestWorld.GAME.resolve("config/mortalsgods");
        // The folder must not exist yet, so this test has to be the first boot in its JVM for the
        // copy made on first load to be seen.
        assertFalse(Files.exists(dir));
        TestWorld.boot();
        Path file = dir.resolve("pantheon.json"), readme = dir.resolve("pantheon_README.txt");
        String def = res("mortalsgods_default_pantheon.json"), doc = res("mortalsgods_pantheon_README.txt");
        assertEquals(def, Files.readString(file));
        assertEquals(doc, Files.readString(readme));
        assertEquals(shape(def), shape(PantheonManager.get()));
        String log = TestWorld.log();
        // No clear has run yet, so this checks everything logged since the JVM started: a first
        // load with defaults logs no WARN or ERROR.
        assertFalse(log.contains(" WARN ") || log.contains(" ERROR "), log);

        // The custom file declares no tabs, yet the loaded pantheon below still lists a gods tab.
        String mine = "{\"groups\": [{\"id\": \"mine\", \"gods\": [{\"id\": \"solo\", \"currency\": {\"type\": \"xp\"}, \"boons\": [{\"type\": \"durability\", \"cap\": 1}]}]}]}";
        Files.writeString(file, mine);
        Files.writeString(readme, "stale");
        // Reloading keeps the user's pantheon file as written but rewrites the stale README from
        // the bundled text.
        PantheonManager.load();
        assertEquals(List.of("tab gods", "mine/solo"), shape(PantheonManager.get()));
        assertEquals(mine, Files.readString(file));
        assertEquals(doc, Files.readString(readme));

        // Clearing first makes the ERROR search below see only this reload's log.
        TestWorld.clear();
        Files.writeString(file, "{\"groups\": [");
        PantheonManager.load();
        // Unparseable JSON makes the in-memory pantheon fall back to the bundled default, while
        // the file on disk keeps the user's broken text.
        assertEquals(shape(def), shape(PantheonManager.get()));
        assertEquals("{\"groups\": [", Files.readString(file));
        assertTrue(TestWorld.log().lines().anyMatch(l -> l.contains(" ERROR ") && l.contains("Could not load pantheon.json")), TestWorld.log());
    }

    @Test
    void everyTranslatedKeyResolves() throws Exception {
        // Walks up from the working directory until the main source tree appears, so the test
        // finds it from the project root or a subfolder.
        Path src = Path.of("").toAbsolutePath();
        while (!Files.isDirectory(src.resolve("src/main/java/com/valrivex/mortalsgods"))) src = src.getParent();
        // Keys the source scan cannot see because they are built at runtime: the block name, the
        // key mapping's name and category, and one kill-cost key per target constant.
        Set<String> keys = new TreeSet<>(List.of("block.mortalsgods.altar_lectern", Keys.WORSHIP.getName(), Keys.WORSHIP.getCategory()));
        for (String t : List.of(Currency.TARGET_RIVALS, Currency.TARGET_NON_BELIEVERS, Currency.TARGET_ANY_PLAYER)) keys.add("mortalsgods.cost.kill." + t);
        // call finds both translatable and translatableWithFallback; key takes a quoted lowercase
        // dotted literal with at least two segments, and rejects one followed by + so a prefix
        // being concatenated is not taken as a whole key.
        Pattern call = Pattern.compile("Component\\.translatable(WithFallback)?\\("), key = Pattern.compile("\"([a-z0-9_]+(\\.[a-z0-9_]+)+)\"(?!\\s*\\+)");
        try (Stream<Path> files = Files.walk(src.resolve("src/main/java"))) {
            for (Path f : files.filter(p -> p.toString().endsWith(".java")).toList()) {
                String s = Files.readString(f);
                Matcher m = call.matcher(s);
                while (m.find()) {
                    // the first argument: up to a comma or ')' at depth 1, outside string literals
                    int i = m.end(), depth = 1;
                    // Scans from just after the opening parenthesis, tracking nesting depth and
                    // whether it is inside a string, skipping the character after a backslash; it
                    // stops at a comma at depth 1 or once the outer ')' brings depth to 0. For
                    // translatable(f("a.b", 1)) the comma sits at depth 2, so the scan runs to the
                    // final ')' and keeps "a.b".
                    for (boolean str = false; depth > 0 && (str || depth > 1 || s.charAt(i) != ','); i++) {
                        char c = s.charAt(i);
                        if (str) { if (c == '\\') i++; else if (c == '"') str = false; }
                        else if (c == '"') str = true;
                        else if (c == '(') depth++;
                        else if (c == ')') depth--;
                    }
                    // Every key-shaped literal in the first argument is kept, so a ternary
                    // choosing between two keys contributes both.
                    key.matcher(s.substring(m.end(), i)).results().forEach(r -> keys.add(r.group(1)));
                }
            }
        }
        // Three keys from different sources must have been found, so a scan that silently finds
        // nothing cannot pass.
        assertTrue(keys.containsAll(List.of("mortalsgods.cost.xp.one", "mortalsgods.info.offering.any", "mortalsgods.msg.boon_restored")), keys.toString());
        // translatable(k).getString() returns the key itself when no language entry exists, so the
        // list must be empty, and on failure it names each untranslated key.
        assertEquals(List.of(), keys.stream().filter(k -> Component.translatable(k).getString().equals(k)).toList());
    }
}
