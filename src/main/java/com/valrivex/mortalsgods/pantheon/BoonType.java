package com.valrivex.mortalsgods.pantheon;

/**
 * What a boon grants. pantheon.json and the client name each type by its lower-case name.
 */
public enum BoonType {
    ATTRIBUTE,
    SCOREBOARD,
    WAR_STAT,
    AUTO_REVIVE,
    FAVOR_THEFT,
    DURABILITY;

    /** The type with this lower-case name, or {@code null} for null or an unknown name. */
    public static BoonType byId(String id) {
        if (id == null) return null;
        try {
            return valueOf(id.trim().toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
