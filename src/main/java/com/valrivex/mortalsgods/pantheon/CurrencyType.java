package com.valrivex.mortalsgods.pantheon;

/**
 * The kinds of currency a god asks for: items, XP levels or kills.
 */
public enum CurrencyType {
    ITEM,
    XP,
    KILL;

    /** The type with this lower-case name, or {@code null} for null or an unknown name. */
    public static CurrencyType byId(String id) {
        if (id == null) return null;
        try {
            return valueOf(id.trim().toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
