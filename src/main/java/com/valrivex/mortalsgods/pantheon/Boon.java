/*
 * Describes one boon of a god, built from a JSON object. `parse` reads the type, cap, tau and
 * params, and lets a bare attribute name stand in for an `attribute` boon. It throws on any other
 * unknown type, which `GodDef.parse` logs before skipping the boon. `valueAt` turns devotion into
 * a magnitude through `Curve`.
 */
package com.valrivex.mortalsgods.pantheon;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** One boon belonging to a god. {@link #valueAt(double)} is devotion to value. */
public record Boon(
        BoonType type,
        double cap,
        double tau,
        Map<String, String> params,
        boolean hidden
) {

    /**
     * Keys are matched after trimming and lower-casing the type, so a type of "Reach" becomes an
     * `ATTRIBUTE` boon aimed at `minecraft:block_interaction_range`.
     */
    private static final Map<String, String> ATTRIBUTE_ALIASES = Map.of(
            "max_health", "minecraft:max_health",
            "reach", "minecraft:block_interaction_range",
            "mana", "irons_spellbooks:max_mana"
    );

    public static Boon parse(JsonObject o) {
        String typeStr = o.has("type") ? o.get("type").getAsString() : null;
        // A missing cap is 0.0, which makes `valueAt` return 0 at every devotion.
        double cap = o.has("cap") ? o.get("cap").getAsDouble() : 0.0;
        double tau = o.has("tau") ? o.get("tau").getAsDouble() : 1.0;
        Map<String, String> params = new HashMap<>();
        if (o.has("params") && o.get("params").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("params").entrySet()) {
                // A non-string param value such as a nested object makes `getAsString` throw,
                // which rejects the whole boon.
                params.put(e.getKey(), e.getValue().getAsString());
            }
        }
        BoonType t = BoonType.byId(typeStr);
        if (t == null) {
            String key = typeStr == null ? "" : typeStr.trim().toLowerCase(java.util.Locale.ROOT);
            String aliased = ATTRIBUTE_ALIASES.get(key);
            if (aliased != null) {
                t = BoonType.ATTRIBUTE;
                // `putIfAbsent` keeps an explicit `params.attribute` over the alias target.
                params.putIfAbsent("attribute", aliased);
            } else if (key.equals("pehkui_scale")) {
                throw new IllegalArgumentException(
                        "boon type 'pehkui_scale' was removed in 1.1.0 because it never had any effect: it parsed, displayed text in the worship screen, and did nothing. Emperor scaling is driven by the emperor*ScaleCap values in the config. Delete this boon.");
            } else {
                throw new IllegalArgumentException("unknown boon type '" + typeStr + "'");
            }
        }
        // Scoreboard boons are hidden unless the JSON says otherwise.
        boolean hidden = o.has("hidden") ? o.get("hidden").getAsBoolean() : (t == BoonType.SCOREBOARD);
        return new Boon(t, cap, tau, Map.copyOf(params), hidden);
    }

    /** Effect magnitude at the given devotion, on this boon's curve. */
    public double valueAt(double devotion) {
        // With cap 10 and tau 5, devotion 5 gives 10 × (1 − e⁻¹) ≈ 6.32.
        return Curve.value(cap, tau, devotion);
    }

    public String param(String key, String def) {
        return params.getOrDefault(key, def);
    }
}
