/*
 * Supplies the lore book's sections, read from a server owner's lore.txt when one parses to at
 * least one section and otherwise taken from the built-in saga. sections() loads lazily and keeps
 * the result in a static field shared with clearCache(), so the file is read on the first call and
 * again only after a clear. loadCustom() walks the file line by line, opening a new section at
 * each # line and collecting every other non-blank line as a paragraph. Any read failure yields
 * null, which sections() treats like a missing file.
 */
package com.valrivex.mortalsgods.client;

import com.valrivex.mortalsgods.MortalsAndGods;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

/**
 * The lore book's words: a brief, flavoured summary of the saga, split into short sections
 * that each hold their own paragraphs.
 *
 * <p>A <b>server owner can replace this whole text</b>: place a {@code lore.txt} under
 * {@code config/mortalsgods/} and it overrides the built-in saga. Format — each heading is a line
 * starting with {@code #}, and every non-blank line beneath it is its own paragraph; blank lines
 * are ignored:
 *
 * <pre>
 * # The Heading
 * This is the first paragraph.
 *
 * This is a separate paragraph.
 * </pre>
 *
 * If the file is missing, unreadable or empty, the built-in saga below is shown.
 * {@link #clearCache()} forces a re-read.
 */
public final class LoreText {
    /**
     * Only static members; no instances are made.
     */
    private LoreText() {}

    /** A heading and its blocks of prose (kept as separate paragraphs for clean spacing). */
    public record Section(String heading, List<String> paragraphs) {}

    /**
     * Null until the first sections() call and again after clearCache(); otherwise it holds either
     * the parsed custom list or DEFAULT, never an empty list.
     */
    private static List<Section> cached;

    /** The saga to show — a config-file override if present and readable, else the built-in text. */
    public static List<Section> sections() {
        // Once cached, edits to lore.txt have no effect until clearCache() is called.
        if (cached != null) return cached;
        List<Section> custom = loadCustom();
        // Null (no file, read error) and an empty result both fall back; for example a lore.txt
        // holding only blank lines yields an empty list and so the built-in saga.
        cached = (custom == null || custom.isEmpty()) ? DEFAULT : custom;
        // Every caller gets the same list instance until the cache is cleared.
        return cached;
    }

    /** Forget the parsed book so the next {@link #sections()} call re-reads {@code lore.txt}. */
    public static void clearCache() { cached = null; }

    /** Parses {@code config/mortalsgods/lore.txt}, or null when there is no usable file. */
    private static List<Section> loadCustom() {
        try {
            // Resolves to mortalsgods/lore.txt inside the loader's config directory.
            Path file = FMLPaths.CONFIGDIR.get().resolve("mortalsgods").resolve("lore.txt");
            // A missing file, or a directory at that path, returns null quietly, without the
            // warning logged for read errors.
            if (!Files.isRegularFile(file)) return null;
            List<Section> out = new ArrayList<>();
            // Starts empty so that paragraphs written before the first # line still form a
            // section, one whose heading is the empty string.
            String heading = "";
            List<String> paras = new ArrayList<>();
            // Files.readAllLines decodes as UTF-8 and throws on malformed input, which lands in
            // the catch below and falls back to the built-in text.
            for (String raw : Files.readAllLines(file)) {
                // Stripping first means an indented # line still counts as a heading, and
                // surrounding spaces never reach a paragraph.
                String line = raw.strip();
                if (line.isEmpty()) continue; // blank lines are ignored
                if (line.startsWith("#")) {
                    // Flushes the section gathered so far, skipping it only when both heading and
                    // paragraphs are empty, so the file's first heading adds no blank section; a
                    // heading with no paragraphs is still kept. Example: lines '# A', '# B',
                    // 'text' give (A, []) then (B, [text]). List.copyOf snapshots the paragraphs
                    // before the list is replaced.
                    if (!heading.isEmpty() || !paras.isEmpty()) out.add(new Section(heading, List.copyOf(paras)));
                    // Only the first # is removed, so '## Part' becomes the heading '# Part', and
                    // '#   Title' becomes 'Title'.
                    heading = line.substring(1).strip();
                    paras = new ArrayList<>();
                } else {
                    // A prose line wrapped across two lines of the file therefore becomes two
                    // paragraphs.
                    paras.add(line); // each non-blank line stands as its own paragraph
                }
            }
            // The last section has no following # line to flush it, so it is added here under the
            // same emptiness check.
            if (!heading.isEmpty() || !paras.isEmpty()) out.add(new Section(heading, List.copyOf(paras)));
            // Reached even when out is empty; sections() then still shows the built-in saga.
            MortalsAndGods.LOGGER.info("[Mortals & Gods] Loaded custom lore.txt ({} section(s)).", out.size());
            return out;
        } catch (Exception e) {
            // Catches any exception from path resolution or reading; returning null hands the
            // choice back to sections(), which uses DEFAULT.
            MortalsAndGods.LOGGER.warn("[Mortals & Gods] Could not read lore.txt; using the built-in saga. {}", e.getMessage());
            return null;
        }
    }

    /** Shorthand for a section built from its heading and paragraphs. */
    private static Section s(String h, String... p) { return new Section(h, List.of(p)); }

    /**
     * Immutable built-in saga; list order is reading order, and each section's paragraphs come
     * from s().
     */
    private static final List<Section> DEFAULT = List.of(

        s("The Warborn Realm",
            "A brief telling of how the world was made, how it broke, and why it now drowns in "
            + "war without end. The full saga runs far deeper than these pages."),

        s("The Constant",
            "Before time there was the Constant: all things at once, whole and utterly alone. "
            + "Longing to live, it tore itself apart, and from that first wound came two, "
            + "Luminara, woven of light, motion, and the green rush of all beginnings, and "
            + "Mortanis, the cool grey patience of all endings. They turned, reached across the "
            + "new distance between them, and began to dance."),

        s("Life, Death, and the Cycle",
            "Luminara shaped the first mortals; Mortanis, who could not give life, made the "
            + "world beautiful to hold them, the seas and mountains and the ores hidden away "
            + "like gifts. When the first man grew old and begged release, only Mortanis could "
            + "grant it, the gentlest act ever done. So the Cycle was set: what begins must end, "
            + "and what ends must one day return. But Luminara named it murder, struck him, and "
            + "fled among the mortals, where she bore demigod children, the first of the Elves."),

        s("The Lie That Caught a God",
            "Taught by their grieving goddess to fear death as a thief, men and elves conspired "
            + "to bury Mortanis. The elves wove him a prison out of the old emptiness that had "
            + "bound the gods before the world; the humans lured him into it with the one lie he "
            + "could not doubt, that Luminara had called him away to be alone with her. The door "
            + "shut. His rage kindled that cage into the Nether; and with death gone, the dying "
            + "could no longer die."),

        s("The Madness of Luminara",
            "Feeling her husband torn out of the world, a crack opened in Luminara's mind and "
            + "would not mend. It widened across the ages into the Chaos Void, the Dimension of "
            + "Ruin, her shattered sanity made into a place, where her mind boils and reforms "
            + "and boils again and every nightmare the world has known first crawled forth. "
            + "Unchecked, the mother of life would become a gaping wound that reaps every soul "
            + "in creation, the end of all things."),

        s("The Brothers and the Dwarves",
            "From the shattering of the grieving goddess came two god-sons, and each knew at "
            + "once his task. Xerion, born of her knowledge, stayed to tend her splintering "
            + "mind and hold it from coming wholly apart. Forgrimm, born of her power to "
            + "imagine, set out to find the lost god of death; and to seek him through the deep "
            + "dark earth he carved the first Dwarves from the marrow of his own legs, creatures "
            + "of a single purpose. They dug for a hundred years, found Mortanis in the heart of "
            + "the Nether, and brought him home. Luminara decreed that ever after every soul "
            + "must pass through that burning road before its rest, but the wrongness in her "
            + "mind only went on spreading."),

        s("The Mortal Age",
            "Ten thousand years on, five men in whom the last embers of divinity burned dug too "
            + "deep beneath their nameless City and woke Ignis-Aeterna, the fire that does not "
            + "die; the City fell, and the survivors raised a new one and named it Ashfell, for "
            + "hope. Then from the deep crept the Thirst, the dead that drink the living. The "
            + "hero Fiesh tolled the great bell of Ashfell and became the first hunter of the "
            + "life-stealers, his loyal wyvern Valor at his side."),

        s("Sanguinar the Forsaken",
            "Betrayed by his own people and slain at the slaughter of Katagiri, Fiesh learned "
            + "in the drowning dark that he had once worn a revenant's face among those who "
            + "buried Mortanis. The god of death forgave him; and where wolf-blood, a murdered "
            + "city's blood, and a god's forgiveness ran together, his bones reformed into a "
            + "god. He rose Sanguinar the Forsaken, the Baron of Death, the Kingmaker, who "
            + "resolved never again to be a king, only to make and unmake them."),

        s("The Melding and the Lawgiver",
            "When worlds broke, seven realms ran together into one country, pierced and stitched "
            + "by the dwarven Obsidian Spires; they named it Arkain. As the rebuilt lawgiver "
            + "Perma lay dying, his brothers Xerion and Forgrimm poured themselves into him, "
            + "three souls folded into one the way a blade is pattern-welded, and Imperius the "
            + "Lawgiver rose. He did not raise an army against the War of Convergence; he was "
            + "the argument that ended armies."),

        s("The Crown and the Wolf's Wager",
            "Imperius forged the Crown of Unification but refused to wear it, for a scale must "
            + "not sit in its own pan; he offered it to Sanguinar, who laughed and shattered it. "
            + "Here was their whole quarrel, the same duality as the world's first wound: "
            + "Imperius would shield creation from Luminara's madness with one law and one order, "
            + "while Sanguinar warned that only the spectacle of endless war keeps the mad "
            + "Goddess's mind anchored, that a Goddess bored by peace becomes the end of all "
            + "things. Neither could unmake the other. So the wolf chose to wait, while the "
            + "Lawgiver forged a lesser Crown of Empire, crowned a mortal, and held a "
            + "magnificent, doomed peace."),

        s("The Age of the Warborn",
            "In the end the silence did the wolf's work. When death itself was broken, the Cycle "
            + "snapped and the dead rose of their own will across Arkain; the last Emperor died "
            + "with no heir, the empire came apart along its seams, and the bored Goddess stirred "
            + "toward the abyss. Sanguinar, who had only ever waited, loosed his Warborn from "
            + "their graves into a war that would never end, the one prayer that keeps Her "
            + "madness at bay. The Imperial Era was over. The Age of the Warborn had begun."),

        s("Read On",
            "This is only the surface of the tale, its heroes, its betrayals, and the broken "
            + "gods who still move behind it. The complete saga leaves one question: do you "
            + "wish to be a Warborn?")
    );
}
