package com.valrivex.mortalsgods.pantheon;

/**
 * A tab of the worship screen. {@code exclusive}: a god chosen in one exclusive tab locks the
 * others.
 */
public record TabDef(String id, String label, boolean exclusive, Require require) {

    /** A readable label made from the id: "war_gods" gives "War Gods". */
    public static String defaultLabel(String id) {
        StringBuilder out = new StringBuilder();
        for (String word : id.split("[_\\-\\s]+")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.length() > 0 ? out.toString() : id;
    }
}
