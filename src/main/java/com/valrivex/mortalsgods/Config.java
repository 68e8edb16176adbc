/*
 * Declares the mod's common config spec and the typed accessors that the rest of the mod reads it
 * through. A static initializer builds every key in one pass, grouped into the "cadence", "altar"
 * and "demigod" sections, and assigns SPEC last. Three tick-based settings also have a deprecated
 * days-based key. Their accessors check the legacy key first and fall back to the ticks key.
 * Whenever a legacy value wins, a shared thread-safe set limits the deprecation warning to one log
 * line per key for the whole run.
 */
package com.valrivex.mortalsgods;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common-side config. {@link #SPEC} is the pure data spec, registered in
 * {@link MortalsAndGods} as the mod's COMMON config.
 */
public final class Config {

    /**
     * Built and assigned only at the end of the static initializer, after every value field below
     * has been defined on the same builder.
     */
    public static final ModConfigSpec SPEC;

    // --- Cadence & decay, in WORLD TICKS ------------------------------------------

    public static final ModConfigSpec.IntValue WORSHIP_COOLDOWN_TICKS;
    /**
     * Read through favorGraceTicks() rather than directly, so that a set legacy grace key takes
     * precedence.
     */
    public static final ModConfigSpec.IntValue FAVOR_GRACE_TICKS;
    /**
     * Read through decayPeriodTicks(), which floors the value at 1.
     */
    public static final ModConfigSpec.IntValue FAVOR_DECAY_PERIOD_TICKS;
    public static final ModConfigSpec.DoubleValue FAVOR_DECAY_PER_PERIOD;
    /**
     * The default is 0.25. The spec range 0.0–1.0 means this multiplier can slow decay or stop it
     * entirely at 0.0, but can never speed it up.
     */
    public static final ModConfigSpec.DoubleValue WAR_DECAY_MULTIPLIER;
    public static final ModConfigSpec.BooleanValue KILLS_COUNT_AS_WORSHIP;

    // --- Deprecated, days-based ---------------------------------------------------
    //
    // Converted 1:1 (1 day == 24000 ticks). Any of these set >= 0 wins over the
    // ticks value and logs a warning. -1 means "not configured, use the ticks value".

    public static final ModConfigSpec.DoubleValue LEGACY_COOLDOWN_DAYS;
    /**
     * Converted to ticks by favorGraceTicks(). For example, 3.0 days becomes 72000, the same as
     * the ticks default.
     */
    public static final ModConfigSpec.DoubleValue LEGACY_GRACE_DAYS;
    /**
     * Unlike the two day keys above, favorDecayPerPeriod() returns this fraction as-is, with no
     * conversion by 24000.
     */
    public static final ModConfigSpec.DoubleValue LEGACY_DECAY_PER_DAY;

    // --- The altar's tiers, its default value table, and the Sanctum's shape ---

    public static final ModConfigSpec.IntValue ALTAR_TIER2_VALUE;
    public static final ModConfigSpec.IntValue ALTAR_TIER3_VALUE;
    public static final ModConfigSpec.IntValue ALTAR_TIER4_VALUE;
    public static final ModConfigSpec.BooleanValue SANCTUM_AMBIANCE;
    public static final ModConfigSpec.BooleanValue ACCEPT_ENCHANTING_TABLE;
    public static final ModConfigSpec.IntValue SANCTUM_MAX_VOLUME;
    /**
     * Each entry is a single "id=value" string. The spec only checks that an entry is a String, so
     * parsing and rejecting bad entries happens wherever the list is read.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> TEMPLE_BLOCK_VALUES;
    public static final ModConfigSpec.BooleanValue ENABLE_DEMIGOD_WAR;
    /**
     * Holds player names as plain strings. An empty list is valid and is the default.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> DEMIGOD_PLAYERS;

    // --- Emperor power progression caps (Pehkui) ---
    public static final ModConfigSpec.DoubleValue EMPEROR_HEALTH_SCALE_CAP;
    /**
     * Because EMPEROR_HEALTH_SCALE_CAP and these caps are defined before the final pop, all four
     * live in the "demigod" section alongside the Demi-God keys.
     */
    public static final ModConfigSpec.DoubleValue EMPEROR_STRENGTH_SCALE_CAP;
    public static final ModConfigSpec.DoubleValue EMPEROR_SPEED_SCALE_CAP;
    public static final ModConfigSpec.DoubleValue EMPEROR_REACH_SCALE_CAP;

    // --- Accessors that fold the deprecated keys in --------------------------------

    /** Minimum ticks between offerings to the same god, resolved against the legacy key. */
    public static long worshipCooldownTicks() {
        // The legacy key defaults to -1, so the ticks key is used unless the legacy key has been
        // explicitly set to 0 or more. Any negative value, such as -0.5, also counts as unset.
        double days = LEGACY_COOLDOWN_DAYS.get();
        if (days >= 0) {
            warnOnce("worshipCooldownDays", "worshipCooldownTicks", days);
            // The cast truncates toward zero. For example, 1.5 days gives 36000 ticks, while
            // 0.00001 days gives 0.24, which becomes 0. Even the range maximum of 1000 days
            // (24,000,000 ticks) fits easily in a long.
            return (long) (days * 24000.0);
        }
        return WORSHIP_COOLDOWN_TICKS.get();
    }

    /** Ticks of neglect before decay starts, resolved against the legacy key. */
    public static long favorGraceTicks() {
        // Uses the same precedence and conversion as worshipCooldownTicks(). For example, 0.5 days
        // gives 12000 ticks.
        double days = LEGACY_GRACE_DAYS.get();
        if (days >= 0) {
            warnOnce("favorGraceDays", "favorGraceTicks", days);
            return (long) (days * 24000.0);
        }
        return FAVOR_GRACE_TICKS.get();
    }

    /** Fraction of devotion lost per decay period, resolved against the legacy key. */
    public static double favorDecayPerPeriod() {
        double perDay = LEGACY_DECAY_PER_DAY.get();
        if (perDay >= 0) {
            warnOnce("favorDecayPerDay", "favorDecayPerPeriod", perDay);
            // Passed through unchanged. The spec range caps this key at 1.0, so it stays within
            // the same 0–1 fraction range as the replacement key.
            return perDay;
        }
        return FAVOR_DECAY_PER_PERIOD.get();
    }

    /** Length of one decay period in ticks. Guarded: a period of zero would be undefined. */
    public static long decayPeriodTicks() {
        // The spec already sets a minimum of 1, and Math.max is a second floor, so a 0 read here
        // becomes 1. Callers can therefore divide elapsed ticks by this value without a zero
        // divisor.
        return Math.max(1, FAVOR_DECAY_PERIOD_TICKS.get());
    }

    // --- One warning per key per run -----------------------------------------------

    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();

    /**
     * Deduplicates by the legacy key name only. After the first warning, later calls stay silent
     * for the rest of the run, even if the configured value changes.
     */
    private static void warnOnce(String legacy, String replacement, double value) {
        // Set.add returns false when the key is already present. Because the set is concurrent,
        // two threads racing on the same key still produce exactly one warning.
        if (!WARNED.add(legacy)) return;
        MortalsAndGods.LOGGER.warn(
            "[Mortals & Gods] config: '{}' is deprecated and still set to {}. It is being honoured "
                + "so your worship cadence does not change, but please move to '{}' (1.0 of the old "
                + "value == 24000 ticks) and set '{}' back to -1.",
            legacy, value, replacement, legacy);
    }

    static {
        // Each push opens a section and each pop closes it. Keys defined in between are stored
        // under that section's path, for example cadence.worshipCooldownTicks.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.comment(
            "How regularly the faithful must worship, and how favor atrophies when they don't.",
            "",
            "IMPORTANT, and this surprises people: these are TICKS OF SERVER UPTIME, measured",
            "from the world's game-time counter. 20 ticks = 1 second, so 24000 ticks = 20 real",
            "minutes. They are NOT world days. 'doDaylightCycle false' does not pause them,",
            "/time set cannot move them, and sleeping through a night does not advance them.",
            "That is deliberate: game time only ever moves forward, so worship cadence cannot",
            "be rewound or skipped by changing the clock. Note the counter is server-global,",
            "so it also advances while a player is logged out.")
            .push("cadence");
        // The range starts at 0, so a cooldown of 0 is allowed.
        WORSHIP_COOLDOWN_TICKS = b
            .comment("Minimum ticks between offerings to the same god. Default 24000 (20 minutes).",
                     "A god may override this with 'cooldownTicks' in pantheon.json.")
            .defineInRange("worshipCooldownTicks", 24000, 0, Integer.MAX_VALUE);
        FAVOR_GRACE_TICKS = b
            .comment("Ticks a player may neglect a god before its favor starts decaying.",
                     "Default 72000 (one hour). Overridable per god with 'graceTicks'.")
            .defineInRange("favorGraceTicks", 72000, 0, Integer.MAX_VALUE);
        // The lower bound here is 1, unlike the 0 allowed for the cooldown and grace keys.
        FAVOR_DECAY_PERIOD_TICKS = b
            .comment("The length of one decay period. Decay is applied once per whole period",
                     "elapsed. Default 24000.")
            .defineInRange("favorDecayPeriodTicks", 24000, 1, Integer.MAX_VALUE);
        FAVOR_DECAY_PER_PERIOD = b
            .comment("Fraction of accumulated devotion lost per decay period once past the grace",
                     "period. Overridable per god with 'decayPerPeriod'.")
            .defineInRange("favorDecayPerPeriod", 0.10, 0.0, 1.0);
        WAR_DECAY_MULTIPLIER = b
            .comment("Multiplier applied to favor decay for War and Demi-God groups (PvP currency",
                     "is scarce, so their favor should bleed slower). 1.0 = same as others.")
            .defineInRange("warFavorDecayMultiplier", 0.25, 0.0, 1.0);
        KILLS_COUNT_AS_WORSHIP = b
            .comment("Whether killing for a god counts as feeding it, for the purpose of decay.",
                     "",
                     "Left FALSE, only an offering handed over at an altar resets the neglect clock.",
                     "That is how every release up to 1.1.0 behaved, and it has a consequence nobody",
                     "intended: a god fed ONLY by blood is never stamped at all, so it is skipped by",
                     "decay forever and its devotion is permanent once earned. Set this true and a",
                     "qualifying kill postpones decay exactly as an offering does, which makes",
                     "kill-fed gods decay like every other god.",
                     "",
                     "This is left false by default because turning it on will start eroding standing",
                     "that existing players earned under the old rule. The Patience bar in the worship",
                     "screen reads honestly either way: with this false, a kill-fed god is shown as",
                     "'steady' rather than being drawn with a full bar it can never lose.")
            .define("killsCountAsWorship", false);
        // -1 means "not configured". Any value >= 0 is honoured in preference to the ticks
        // key (converted 1:1, since one game day is 24000 ticks) and logs a one-time warning.
        LEGACY_COOLDOWN_DAYS = b
            .comment("DEPRECATED, use worshipCooldownTicks instead (1.0 here == 24000 ticks).",
                     "-1 = unset. Any value >= 0 overrides worshipCooldownTicks and logs a warning,",
                     "so an existing config keeps its exact behaviour until you migrate it.")
            .defineInRange("worshipCooldownDays", -1.0, -1.0, 1000.0);
        // Has the same -1 default and -1 to 1000 range as worshipCooldownDays. Any value of 0 or
        // more takes precedence over favorGraceTicks.
        LEGACY_GRACE_DAYS = b
            .comment("DEPRECATED, use favorGraceTicks instead (1.0 here == 24000 ticks). -1 = unset.")
            .defineInRange("favorGraceDays", -1.0, -1.0, 1000.0);
        LEGACY_DECAY_PER_DAY = b
            .comment("DEPRECATED, use favorDecayPerPeriod instead. -1 = unset.")
            .defineInRange("favorDecayPerDay", -1.0, -1.0, 1.0);
        // Closes the "cadence" section so the altar keys that follow are not nested under it.
        b.pop();

        b.comment(
            "Altar strength. The altar arms with an Altar Lectern (or any block in the block tag",
            "#mortalsgods:altar_blocks) standing on a 3x3 of value blocks; its TIER (an offering",
            "multiplier, 1-4) is then the total VALUE of blocks adorning the temple (the enclosed",
            "Sanctum), like a church's golden altar. Which blocks count, and for how much, is the",
            "templeBlockValues list below. These are the value thresholds for tiers 2-4",
            "(below tier-2 = tier 1).")
            .push("altar");
        // Each tier threshold is range-checked on its own, from 1 to 100000.
        ALTAR_TIER2_VALUE = b.comment("Temple ore value needed for Altar Tier 2.")
            .defineInRange("tier2Value", 32, 1, 100000);
        ALTAR_TIER3_VALUE = b.comment("Temple ore value needed for Altar Tier 3.")
            .defineInRange("tier3Value", 96, 1, 100000);
        ALTAR_TIER4_VALUE = b.comment("Temple ore value needed for Altar Tier 4.")
            .defineInRange("tier4Value", 256, 1, 100000);
        SANCTUM_AMBIANCE = b
            .comment("Fill a consecrated Sanctum with gentle 'holy' light motes (and a faint chime);",
                     "denser the higher the altar's tier. Set false for no ambient particles/sound.")
            .define("sanctumAmbiance", true);
        ACCEPT_ENCHANTING_TABLE = b
            .comment("Whether a plain vanilla enchanting table still arms an Altar, as it did before",
                     "1.1.0. Kept true so altars built on older versions keep working. Set false to",
                     "require the mod's own Altar Lectern. Enchanting tables that another mod swaps in",
                     "for the vanilla one (Easy Magic does this) count as enchanting tables here too.")
            .define("acceptEnchantingTable", true);
        // The minimum of 27 matches the 3x3x3 count of blocks.
        SANCTUM_MAX_VOLUME = b
            .comment("Largest enclosed space that still counts as a Sanctum, in blocks of open air.",
                     "A room bigger than this reads as open sky and will not consecrate. Raise it if",
                     "you are building a cathedral; every block of it is flood-filled on each check,",
                     "so very large values cost server time.")
            .defineInRange("sanctumMaxVolume", 5000, 27, 200000);
        // The third argument supplies the default for a newly added list element. The fourth
        // argument validates each element by its type only.
        TEMPLE_BLOCK_VALUES = b
            .comment("Which blocks adorn a temple, and what each is worth toward the altar's tier.",
                     "Format: \"<block id>=<value>\". These are also the only blocks that count for the",
                     "3x3 base an altar stands on. Add modded storage blocks here freely, for example",
                     "\"create:zinc_block=3\". An unparseable or unknown entry is skipped with a warning.")
            .defineListAllowEmpty("templeBlockValues",
                java.util.List.of(
                    "minecraft:copper_block=1",
                    "minecraft:iron_block=2",
                    "minecraft:gold_block=4",
                    "minecraft:emerald_block=6",
                    "minecraft:diamond_block=10",
                    "minecraft:netherite_block=24"),
                () -> "minecraft:iron_block=2", e -> e instanceof String);
        // Closes the "altar" section.
        b.pop();

        b.comment("The living-ruler worship pair (default: the War 'n Nobility Emperor).").push("demigod");
        // A boolean defaulting to true, under the "demigod" section.
        ENABLE_DEMIGOD_WAR = b.comment("Master switch for Demi-God worship/rejection and favor theft.")
            .define("enableDemigodWar", true);
        DEMIGOD_PLAYERS = b
            .comment("WHO can be a Demi-God. List the player names that should ALWAYS be Demi-Gods",
                     "(the living ruler worshipped at the altar), independent of any other mod. Leave",
                     "empty to instead use the Emperor set with /mortalsgods emperor set <player> (or a",
                     "future War 'n Nobility hook). An explicit /mortalsgods emperor always wins; this",
                     "list is the fallback. Example: [\"Steve\", \"Alex\"]. Warborn Realms default = empty",
                     "(the only Demi-God is the server's Emperor).")
            .defineListAllowEmpty("demigodPlayers",
                java.util.List.of(),
                () -> "PlayerName", e -> e instanceof String);
        EMPEROR_HEALTH_SCALE_CAP = b
            .comment("Max Pehkui health-scale bonus the Emperor can reach at full net favor.")
            .defineInRange("emperorHealthScaleCap", 2.0, 1.0, 10.0);
        EMPEROR_STRENGTH_SCALE_CAP = b
            .comment("Max Pehkui damage-scale bonus at full net favor.")
            .defineInRange("emperorStrengthScaleCap", 1.5, 1.0, 10.0);
        EMPEROR_SPEED_SCALE_CAP = b
            .comment("Max Pehkui motion-scale bonus at full net favor (kept low on purpose).")
            .defineInRange("emperorSpeedScaleCap", 1.3, 1.0, 5.0);
        EMPEROR_REACH_SCALE_CAP = b
            .comment("Max Pehkui reach-scale bonus at full net favor.")
            .defineInRange("emperorReachScaleCap", 1.5, 1.0, 5.0);
        // Closes the "demigod" section, which also contains the four Emperor scale caps. Builder
        // pushes and pops must stay balanced before build() is called.
        b.pop();

        // Freezes the builder's contents into the spec object that MortalsAndGods registers as the
        // COMMON config.
        SPEC = b.build();
    }

    /**
     * A private constructor with no instances, because every member of this class is static.
     */
    private Config() {}
}
