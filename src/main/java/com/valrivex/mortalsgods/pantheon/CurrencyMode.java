package com.valrivex.mortalsgods.pantheon;

/**
 * How a god combines several declared currencies: {@code all} or {@code any}.
 * A missing or unknown id falls back to {@code all}.
 */
public enum CurrencyMode {
    ALL,
    ANY;

    public static CurrencyMode byId(String id) {
        if (id == null) return ALL;
        try {
            // Case-insensitive, so " any " gives ANY. Any other text lands in the catch and falls
            // back to ALL.
            return valueOf(id.trim().toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return ALL;
        }
    }
}
