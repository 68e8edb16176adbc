package com.valrivex.mortalsgods.pantheon;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * A god as loaded from JSON.
 *
 * <p>{@code currencyMode} is meaningful only when more than one currency is declared.</p>
 */
public record GodDef(
        String id,
        String name,
        String lore,
        List<Boon> boons,
        List<Currency> currencies,
        CurrencyMode currencyMode,
        // id of the group that contains this god.
        String groupId,
        int color,
        String verb,
        // Optional image, relative to <config>/mortalsgods/images/.
        String art,
        Require require,
        long cooldownTicks,
        // cooldownTicks, graceTicks and decayPerPeriod are -1 when not set.
        long graceTicks,
        double decayPerPeriod
) {
    /** The primary currency. */
    public Currency currency() {
        // parse never builds a GodDef with no currencies, since an empty array or a missing
        // "currency" throws. So get(0) is safe for parsed gods.
        return currencies.get(0);
    }

    /** Whether any declared currency is a kill currency. */
    public boolean hasKillCurrency() {
        for (Currency c : currencies) if (c.type == CurrencyType.KILL) return true;
        return false;
    }

    /** The declared currencies that can be handed over as offerings. */
    public List<Currency> offerable() {
        List<Currency> out = new java.util.ArrayList<>();
        for (Currency c : currencies) if (c.isOfferable()) out.add(c);
        return out;
    }

    /** The boons a player is shown: everything that is not hidden. */
    public List<Boon> visibleBoons() {
        List<Boon> out = new java.util.ArrayList<>();
        for (Boon b : boons) if (!b.hidden()) out.add(b);
        return out;
    }

    /** Whether this god takes no favor by offering at all. */
    public boolean isKillOnly() {
        // True exactly when every declared currency is KILL.
        return offerable().isEmpty();
    }

    /** Every kill currency this god declares. */
    public List<Currency> killCurrencies() {
        List<Currency> out = new java.util.ArrayList<>();
        for (Currency c : currencies) if (c.type == CurrencyType.KILL) out.add(c);
        return out;
    }

    /**
     * Build a god from its JSON object, inheriting {@code groupId} from the group
     * that contained it.
     */
    public static GodDef parse(JsonObject o, String groupId) {
        String id = req(o, "id");
        // The display name falls back to the id.
        String name = o.has("name") ? o.get("name").getAsString() : id;
        String lore = o.has("lore") ? o.get("lore").getAsString() : "";

        // A missing or unparseable colour is 0.
        int color = o.has("color") ? parseHex(o.get("color").getAsString()) : 0;
        String verb = o.has("verb") ? o.get("verb").getAsString() : "";
        String art = o.has("art") ? o.get("art").getAsString().trim() : "";

        List<Boon> boons = new java.util.ArrayList<>();
        if (o.has("boons") && o.get("boons").isJsonArray()) {
            for (JsonElement be : o.getAsJsonArray("boons")) {
                try {
                    boons.add(Boon.parse(be.getAsJsonObject()));
                } catch (Exception e) {
                    com.valrivex.mortalsgods.MortalsAndGods.LOGGER.warn(
                            "[Mortals & Gods] god '{}' has a bad boon, skipping it: {}", id, e.getMessage());
                }
            }
        }
        if (boons.isEmpty())
            throw new IllegalArgumentException("god '" + id + "' has no usable boons");

        List<Currency> currencies = parseCurrencies(o, id);

        // A missing or unknown mode is ALL.
        CurrencyMode mode = CurrencyMode.byId(
                o.has("currencyMode") ? o.get("currencyMode").getAsString() : null);

        Require require = Require.parse(o.has("require") ? o.getAsJsonObject("require") : null);

        // -1 marks an unset value for cooldown, grace and decay.
        long cooldown = o.has("cooldownTicks") ? o.get("cooldownTicks").getAsLong() : -1L;
        long grace = o.has("graceTicks") ? o.get("graceTicks").getAsLong() : -1L;
        double decay = o.has("decayPerPeriod") ? o.get("decayPerPeriod").getAsDouble() : -1.0;
        // Only the upper bound is checked here, which lets the -1 "unset" marker through.
        if (decay > 1.0)
            throw new IllegalArgumentException("god '" + id + "': decayPerPeriod must be 0..1");

        return new GodDef(id, name, lore, List.copyOf(boons), List.copyOf(currencies), mode, groupId,
                color, verb, art, require, cooldown, grace, decay);
    }

    /**
     * Read the god's currency list: either an array of currency objects or a
     * single currency object.
     */
    private static List<Currency> parseCurrencies(JsonObject o, String godId) {
        List<Currency> out = new java.util.ArrayList<>();
        // Array form: bad entries are skipped individually, but the god fails if none survive.
        if (o.has("currency") && o.get("currency").isJsonArray()) {
            for (JsonElement ce : o.getAsJsonArray("currency")) {
                try {
                    out.add(Currency.parse(ce.getAsJsonObject()));
                } catch (Exception e) {
                    com.valrivex.mortalsgods.MortalsAndGods.LOGGER.warn(
                            "[Mortals & Gods] god '{}' has a bad currency, skipping it: {}", godId, e.getMessage());
                }
            }
            if (out.isEmpty())
                throw new IllegalArgumentException("god '" + godId + "' has no usable currency");
            return out;
        }
        // Single form: a missing "currency" passes null, which Currency.parse rejects, so every
        // god must declare a currency.
        out.add(Currency.parse(o.has("currency") ? o.getAsJsonObject("currency") : null));
        return out;
    }

    private static String req(JsonObject o, String key) {
        if (!o.has(key)) throw new IllegalArgumentException("missing required field '" + key + "'");
        return o.get(key).getAsString();
    }

    /** "#1A5276" or "1A5276" to 0x1A5276; anything unparseable is 0 rather than fatal. */
    private static int parseHex(String s) {
        try {
            s = s.trim();
            if (s.startsWith("#")) s = s.substring(1);
            // The mask keeps the low 24 bits, so "#FF1A5276" becomes 0x1A5276 and any leading
            // alpha byte is dropped. More than 16 hex digits overflow parseLong and give 0.
            return (int) (Long.parseLong(s, 16) & 0xFFFFFF);
        } catch (Exception e) {
            return 0;
        }
    }
}
