package com.valrivex.mortalsgods.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A client-side mirror of what the server last sent: the pantheon structure plus the
 * player's choices, devotion, and altar tier. Mutated in place whenever new state arrives.
 */
public final class ClientState {

    public static final class CGroup {
        /**
         * Group structure from the pantheon json; the gods are listed in file order.
         */
        public String id, title, tab; public boolean demigod; public int requiredTier; public final List<CGod> gods = new ArrayList<>();
    }
    /** A tab with its display label. {@code exclusive} = pick ONE (all groups in it share one slot). */
    public static final class CTab { public String id, label; public boolean exclusive; }

    public static final class CBoon { public String kind = "", attribute = "", effect = "", objective = ""; public double amount; }
    /** A priced offering as shown to the client. */
    public static final class CCost { public String kind = "", id = "", target = ""; public int amount = 1; public boolean known = true; }

    public static final class CGod {
        public String id, name, lore;
        /** Custom action verb for this god; blank = no label. */
        public String verb = "";
        /** Custom portrait file for this god; blank = use the bundled mortalsgods:textures/god/<id>.png. */
        public String art = "";
        public String costMode = "all";
        public boolean killOnly; // kill-only faith
        public final List<CCost> costs = new ArrayList<>();
        public final List<CBoon> boons = new ArrayList<>();   // full boon definitions
        public final List<CBoon> values = new ArrayList<>();  // current per-boon values from STATE
        /**
         * color defaults to opaque gray, and patienceTicks is -1 when the state carries none.
         */
        public double devotion; public double patience; public double cooldown; public long patienceTicks = -1; public boolean chosen; public boolean offerReady; public boolean affordable; public int kills; public int color = 0xFF808080;
    }

    public String emperor = ""; // current Emperor; "" = none
    public int altarTier;
    public int reviveCharges;
    public final List<CGroup> groups = new ArrayList<>();
    /** Custom tabs from the pantheon; empty when none are defined. */
    public final List<CTab> tabs = new ArrayList<>();

    /** Build the static structure from a pantheon json, then apply the state json. */
    public static ClientState parse(String pantheonJson, String stateJson) {
        ClientState st = new ClientState();
        // Fields read with get(...) are required; a missing one throws instead of taking a
        // default.
        JsonObject root = JsonParser.parseString(pantheonJson).getAsJsonObject();
        // Provisional value; applyState below overwrites it from the state json.
        st.altarTier = root.get("altarTier").getAsInt();
        for (JsonElement ge : root.getAsJsonArray("groups")) {
            JsonObject go = ge.getAsJsonObject();
            CGroup g = new CGroup();
            g.id = go.get("id").getAsString();
            g.title = go.get("title").getAsString();
            g.tab = go.get("tab").getAsString();
            g.demigod = go.get("demigod").getAsBoolean();
            g.requiredTier = go.get("requiredTier").getAsInt();
            for (JsonElement de : go.getAsJsonArray("gods")) {
                JsonObject jo = de.getAsJsonObject();
                CGod cg = new CGod();
                cg.id = jo.get("id").getAsString();
                cg.name = jo.get("name").getAsString();
                cg.lore = jo.get("lore").getAsString();
                cg.costMode = jo.has("costMode") ? jo.get("costMode").getAsString() : "all";
                cg.killOnly = jo.has("killOnly") && jo.get("killOnly").getAsBoolean();
                readCosts(jo, cg.costs);
                readBoons(jo, "boons", cg.boons); // full defs
                if (jo.has("color")) {
                    // The alpha is forced opaque: "#FF8800" → 0xFFFF8800, and a malformed string
                    // gives 0xFF808080, the same as the default.
                    cg.color = 0xFF000000 | parseHex(jo.get("color").getAsString());
                }
                if (jo.has("verb")) { cg.verb = jo.get("verb").getAsString(); }
                if (jo.has("art"))  { cg.art = jo.get("art").getAsString(); }
                g.gods.add(cg);
            }
            st.groups.add(g);
        }
        st.tabs.clear();
        if (root.has("tabs")) {
            for (JsonElement te : root.getAsJsonArray("tabs")) {
                JsonObject to = te.getAsJsonObject();
                CTab t = new CTab();
                t.id = to.get("id").getAsString();
                // The label falls back to the tab id.
                t.label = to.has("label") ? to.get("label").getAsString() : t.id;
                t.exclusive = to.has("exclusive") && to.get("exclusive").getAsBoolean();
                st.tabs.add(t);
            }
        }
        // Must come after the groups are built, because applyState only updates gods already in
        // the structure.
        st.applyState(stateJson);
        return st;
    }

    /** Refresh the dynamic, per-player values. Safe to call repeatedly. */
    public void applyState(String stateJson) {
        JsonObject root = JsonParser.parseString(stateJson).getAsJsonObject();
        altarTier = root.get("altarTier").getAsInt();
        reviveCharges = root.get("reviveCharges").getAsInt();
        emperor = root.has("emperor") ? root.get("emperor").getAsString() : "";
        JsonObject gods = root.getAsJsonObject("gods");
        for (CGroup g : groups) for (CGod cg : g.gods) {
            // A god missing from this state keeps its previous values when the state is applied
            // again.
            if (!gods.has(cg.id)) continue;
            JsonObject jo = gods.getAsJsonObject(cg.id);
            cg.devotion = jo.get("devotion").getAsDouble();
            // A missing patience reads as 1.0.
            cg.patience = jo.has("patience") ? jo.get("patience").getAsDouble() : 1.0;
            cg.patienceTicks = jo.has("patienceTicks") ? jo.get("patienceTicks").getAsLong() : -1L;
            cg.chosen = jo.get("chosen").getAsBoolean();
            cg.offerReady = jo.get("offerReady").getAsBoolean();
            cg.affordable = jo.get("affordable").getAsBoolean();
            cg.kills = jo.get("kills").getAsInt();
            // readBoons clears the list first, so each state replaces the values instead of
            // appending.
            readBoons(jo, "values", cg.values); // current per-boon values ("amount") for the panel
            // Absent → 0.
            cg.cooldown = jo.has("cooldown") ? jo.get("cooldown").getAsDouble() / 20.0 : 0.0; // ticks -> seconds
        }
    }

    private static void readCosts(JsonObject jo, List<CCost> out) {
        out.clear();
        if (!jo.has("costs")) return;
        for (JsonElement ce : jo.getAsJsonArray("costs")) {
            JsonObject co = ce.getAsJsonObject();
            CCost c = new CCost();
            c.kind = str(co, "kind"); c.id = str(co, "id"); c.target = str(co, "target");
            c.amount = co.has("amount") ? co.get("amount").getAsInt() : 1;
            c.known = !co.has("known") || co.get("known").getAsBoolean(); // default true
            out.add(c);
        }
    }

    private static void readBoons(JsonObject jo, String field, List<CBoon> out) {
        out.clear();
        if (!jo.has(field)) return;
        for (JsonElement be : jo.getAsJsonArray(field)) {
            JsonObject bo = be.getAsJsonObject();
            CBoon b = new CBoon();
            b.kind = str(bo, "kind");
            b.attribute = str(bo, "attribute");
            b.effect = str(bo, "effect");
            b.objective = str(bo, "objective");
            // "cap" takes precedence over "value"; with neither, the amount is 0.
            b.amount = bo.has("cap") ? bo.get("cap").getAsDouble()
                    : bo.has("value") ? bo.get("value").getAsDouble() : 0;
            out.add(b);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    public CGod god(String id) {
        // Returns the first god with this id across all groups, or null if none.
        for (CGroup g : groups) for (CGod cg : g.gods) if (cg.id.equals(id)) return cg;
        return null;
    }

    public CGroup groupOf(String godId) {
        for (CGroup g : groups) for (CGod cg : g.gods) if (cg.id.equals(godId)) return g;
        return null;
    }

    /** True if any group belongs to the given tab. */
    public boolean hasTab(String tab) {
        for (CGroup g : groups) if (g.tab.equals(tab)) return true;
        return false;
    }

    /**
     * Parse an RGB hex string ("#FF8800" or "FF8800") into the low 24 bits
     * (without alpha); returns a neutral gray on malformed input.
     */
    private static int parseHex(String s) {
        try {
            s = s.trim();
            if (s.startsWith("#")) s = s.substring(1);
            // Extra leading digits are dropped by the mask: "FFFF8800" → 0xFF8800.
            return (int)(Long.parseLong(s, 16) & 0xFFFFFFL); // mask to RGB only; alpha is added by the caller
        } catch (Exception e) {
            return 0x808080;
        }
    }

    /** Whether another god in the same group is already chosen. */
    public boolean otherChosenInGroup(String godId) {
        CGroup g = groupOf(godId);
        if (g == null) return false;
        // The god itself never counts, so it returns false when only godId is chosen.
        for (CGod cg : g.gods) if (cg.chosen && !cg.id.equals(godId)) return true;
        return false;
    }
}
