package com.valrivex.mortalsgods.worship;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrivex.mortalsgods.integration.EmperorService;
import com.valrivex.mortalsgods.pantheon.Boon;
import com.valrivex.mortalsgods.pantheon.Currency;
import com.valrivex.mortalsgods.pantheon.CurrencyMode;
import com.valrivex.mortalsgods.pantheon.Curve;
import com.valrivex.mortalsgods.pantheon.GodDef;
import com.valrivex.mortalsgods.pantheon.GroupDef;
import com.valrivex.mortalsgods.pantheon.Pantheon;
import com.valrivex.mortalsgods.pantheon.PantheonManager;
import com.valrivex.mortalsgods.pantheon.TabDef;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;

/**
 * Builds the JSON the altar menu needs: the pantheon structure (gods, colors, lore, costs, boons,
 * filtered by the player's requirements) and the player-specific state (devotion, patience, chosen
 * flag, affordability, offer cooldown, per-god kill counts).
 */
public final class DisplayData {
    private DisplayData() {}

    private static final Gson GSON = new Gson();

    // Soft palette for god colors, used when the datapack doesn't set one.
    private static final int[] DEFAULTS = {0xE8C46E, 0xE87A2E, 0x8FB0DA, 0xC9A24B};

    /** Complementary hue (180 degrees) of an RGB color, keeping its saturation and value. */
    private static int complement(int rgb) {
        // Example: pure red 0xFF0000 gives h = 0, s = 1, v = 1. Shifting h by 0.5 gives cyan
        // 0x00FFFF. A grey has s = 0, so its complement is the same grey.
        float r = ((rgb >> 16) & 0xFF) / 255f;
        float g = ((rgb >> 8) & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float d = max - min;
        float h = 0f;
        float s = max == 0f ? 0f : d / max;
        float v = max;
        if (d != 0f) {
            // Float % keeps the sign of (g - b), so a negative hue is wrapped into 0..1 further
            // down.
            if (max == r) h = ((g - b) / d) % 6f;
            else if (max == g) h = (b - r) / d + 2f;
            else h = (r - g) / d + 4f;
            h /= 6f;
            if (h < 0f) h += 1f;
        }
        h = (h + 0.5f) % 1f;
        // The mask keeps only the 24 RGB bits of the result.
        return Mth.hsvToRgb(h, s, v) & 0xFFFFFF;
    }

    /** Static pantheon structure for the altar menu, gated by the player's requirements. */
    public static String buildPantheonJson(ServerPlayer player, int altarTier) {
        Pantheon pan = PantheonManager.get();
        JsonObject root = new JsonObject();
        root.addProperty("altarTier", altarTier);

        JsonArray groups = new JsonArray();
        List<GroupDef> gs = pan.groups();
        Set<String> visibleTabs = new HashSet<>();
        // i counts every group, including hidden ones, so a group's palette color does not shift
        // when earlier groups are filtered out.
        for (int i = 0; i < gs.size(); i++) {
            GroupDef g = gs.get(i);
            if (!allowsGroupAndTab(player, pan, g)) continue; // group/tab requirement gate
            int req = 1;
            // Group base color: taken from the first god if it defines one, otherwise from the
            // default palette by group position.
            List<GodDef> gl = g.gods();
            // Color 0 means "unset", so pure black cannot be chosen explicitly. The base color
            // comes from the first declared god even if that god is hidden from this player.
            int base = (gl.isEmpty() || gl.get(0).color() == 0)
                    ? DEFAULTS[i % DEFAULTS.length] : gl.get(0).color();
            JsonArray godsArr = new JsonArray();
            for (int j = 0; j < gl.size(); j++) {
                GodDef god = gl.get(j);
                if (!god.require().test(player)) continue; // per-entity requirement gate
                // A god without its own color inherits a family shade: the first god keeps the
                // group color, each later god takes the complementary color of the base.
                int col = god.color() != 0 ? god.color() : (j == 0 ? base : complement(base));
                JsonObject jo = new JsonObject();
                jo.addProperty("id", god.id());
                jo.addProperty("name", god.name());
                jo.addProperty("lore", god.lore());
                jo.add("costs", costsJson(god));
                jo.addProperty("costMode", god.currencyMode() == CurrencyMode.ANY ? "any" : "all");
                jo.addProperty("killOnly", god.isKillOnly());
                jo.add("boons", boonsJson(god));
                // Formatted as "#RRGGBB", for example 0xE8C46E becomes "#E8C46E".
                jo.addProperty("color", String.format("#%06X", col & 0xFFFFFF));
                jo.addProperty("verb", god.verb());
                jo.addProperty("art", god.art());
                godsArr.add(jo);
            }
            if (godsArr.isEmpty()) continue; // group has no visible gods for this player — hide it
            JsonObject go = new JsonObject();
            go.addProperty("id", g.id());
            go.addProperty("title", g.title());
            go.addProperty("tab", g.tab());
            go.addProperty("demigod", g.demigod());
            go.addProperty("requiredTier", req);
            go.add("gods", godsArr);
            groups.add(go);
            // A tab counts as visible only if at least one of its groups kept a visible god.
            visibleTabs.add(g.tab());
        }
        root.add("groups", groups);

        // The tab list, so the menu renders one tab per declared tab. Tabs left without visible
        // groups (including those whose requirement the player fails) are hidden.
        JsonArray tabs = new JsonArray();
        // Tabs are emitted in the order pan.tabs() declares them, not the order the groups use
        // them.
        for (TabDef t : pan.tabs()) {
            if (!visibleTabs.contains(t.id())) continue;
            JsonObject to = new JsonObject();
            to.addProperty("id", t.id());
            // A tab shows its declared label; with none set, fall back to a default derived from the id.
            to.addProperty("label", (t.label() == null || t.label().isEmpty())
                    ? TabDef.defaultLabel(t.id()) : t.label());
            to.addProperty("exclusive", t.exclusive());
            tabs.add(to);
        }
        root.add("tabs", tabs);
        return GSON.toJson(root);
    }

    /** A group is only presented/usable if both the group and its tab pass their requirements. */
    private static boolean allowsGroupAndTab(ServerPlayer player, Pantheon pan, GroupDef g) {
        if (!g.require().test(player)) return false;
        TabDef t = pan.tab(g.tab());
        return t == null || t.require().test(player); // an unknown tab id leaves the group visible
    }

    /** Player-specific state for the altar menu. */
    public static String buildStateJson(ServerPlayer player, WorshipData data, int altarTier) {
        Pantheon pan = PantheonManager.get();
        // Game time in ticks. Cooldowns and patience are measured against it.
        long now = player.level().getGameTime();

        JsonObject root = new JsonObject();
        root.addProperty("altarTier", altarTier);
        root.addProperty("reviveCharges", data.reviveCharges);
        root.addProperty("emperor", EmperorService.activeEmperorName(player.getServer()));

        JsonObject gods = new JsonObject();
        // Unlike the structure JSON, state covers every god with no requirement filter. Entries
        // are keyed by god id, so a repeated id in another group overwrites the earlier entry.
        for (GroupDef g : pan.groups()) {
            for (GodDef god : g.gods()) {
                double dev = data.devotion(god.id());
                long patience = WorshipService.patienceTicksFor(data, god, g, now);
                JsonObject jo = new JsonObject();
                jo.addProperty("devotion", devotionFrac(god, dev));
                jo.addProperty("patienceTicks", patience);
                jo.addProperty("patience", patienceFrac(god, patience));
                jo.addProperty("chosen", god.id().equals(data.choice(g.id())));
                jo.addProperty("offerReady", offerReady(data, god, now));
                jo.addProperty("affordable", affordable(player, god, altarTier));
                jo.addProperty("cooldown", cooldownRemaining(data, god, now));
                jo.add("values", valuesJson(god, dev));
                jo.addProperty("kills", data.uniqueKills(god.id()));
                gods.add(god.id(), jo);
            }
        }
        root.add("gods", gods);
        return GSON.toJson(root);
    }

    /** 0..1 of how fully grown the god's boons are (set by their slowest boon's tau). */
    private static double devotionFrac(GodDef god, double dev) {
        // Falls back to all boons when none are visible.
        List<Boon> boons = god.visibleBoons().isEmpty() ? god.boons() : god.visibleBoons();
        if (boons.isEmpty()) return 0;
        double slowest = 0;
        for (Boon b : boons) slowest = Math.max(slowest, b.tau());
        return Curve.fraction(slowest, dev);
    }

    private static double patienceFrac(GodDef god, long patienceTicks) {
        // Negative patience is reported as full. Example: 600 ticks of patience with 1200 grace
        // gives 0.5.
        if (patienceTicks < 0) return 1.0;
        long grace = WorshipService.graceTicksFor(god);
        // Guards against division by zero when there is no grace window.
        if (grace <= 0) return 0.0;
        return Math.max(0.0, Math.min(1.0, (double) patienceTicks / grace));
    }

    private static boolean offerReady(WorshipData data, GodDef god, long now) {
        if (god.offerable().isEmpty()) return false;   // nothing can be offered to this god
        return cooldownRemaining(data, god, now) <= 0;
    }

    private static long cooldownRemaining(WorshipData data, GodDef god, long now) {
        if (god.offerable().isEmpty()) return 0;
        Long last = data.lastOffer.get(god.id());
        if (last == null) return 0;
        // Example: last offer at 1000, cooldown 200, now 1100 gives 100 ticks left. The result
        // never goes below 0.
        return Math.max(0, last + WorshipService.cooldownTicksFor(god) - now);
    }

    private static boolean affordable(ServerPlayer player, GodDef god, int tier) {
        // A tier of 0 or below still costs the base amount, with a multiplier of 1.
        int mult = Math.max(1, tier);
        List<Currency> offerable = god.offerable();
        // A god with nothing offerable is never affordable, in either mode.
        if (offerable.isEmpty()) return false;
        if (god.currencyMode() == CurrencyMode.ANY) {
            for (Currency c : offerable) if (WorshipService.canAfford(player, c, mult)) return true;
            return false;
        }
        for (Currency c : offerable) if (!WorshipService.canAfford(player, c, mult)) return false;
        return true;
    }

    private static JsonArray costsJson(GodDef god) {
        JsonArray arr = new JsonArray();
        for (Currency c : god.currencies()) {
            JsonObject o = new JsonObject();
            switch (c.type) {
                case ITEM -> {
                    if (c.itemTag != null) { o.addProperty("kind", "item_tag"); o.addProperty("id", c.itemTag.location().toString()); }
                    else { o.addProperty("kind", "item"); o.addProperty("id", c.item.toString()); }
                    o.addProperty("amount", c.amount);
                }
                case XP -> { o.addProperty("kind", "xp"); o.addProperty("amount", c.levels); }
                case KILL -> {
                    if (c.entityTag != null) { o.addProperty("kind", "kill_entity_tag"); o.addProperty("id", c.entityTag.location().toString()); }
                    else if (c.entity != null) { o.addProperty("kind", "kill_entity"); o.addProperty("id", c.entity.toString()); }
                    else { o.addProperty("kind", "kill_target"); o.addProperty("target", c.target == null ? "rival_followers" : c.target); o.addProperty("known", Currency.isKnownTarget(c.target)); }
                }
            }
            arr.add(o);
        }
        return arr;
    }

    private static JsonArray boonsJson(GodDef god) {
        JsonArray arr = new JsonArray();
        for (Boon b : god.visibleBoons()) { JsonObject o = boonHead(b); o.addProperty("cap", b.cap()); arr.add(o); }
        return arr;
    }

    private static JsonArray valuesJson(GodDef god, double dev) {
        JsonArray arr = new JsonArray();
        for (Boon b : god.visibleBoons()) { JsonObject o = boonHead(b); o.addProperty("value", b.valueAt(dev)); arr.add(o); }
        return arr;
    }

    private static JsonObject boonHead(Boon b) {
        JsonObject o = new JsonObject();
        // Locale.ROOT keeps the lowercase kind name the same whatever the server's default locale
        // is.
        o.addProperty("kind", b.type().name().toLowerCase(Locale.ROOT));
        switch (b.type()) {
            case ATTRIBUTE -> o.addProperty("attribute", b.param("attribute", ""));
            // WAR_STAT boons without an "effect" parameter are shown as minecraft:strength.
            case WAR_STAT -> o.addProperty("effect", b.param("effect", "minecraft:strength"));
            case SCOREBOARD -> o.addProperty("objective", b.param("objective", ""));
            default -> {}
        }
        return o;
    }
}
