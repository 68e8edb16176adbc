package com.valrivex.mortalsgods.pantheon;

import java.util.List;

/**
 * A named group of gods, listed under one tab.
 */
public record GroupDef(
        String id,
        String title,
        // which tab this group is listed under.
        String tab,
        boolean demigod,
        Require require,
        List<GodDef> gods
) {
    /** The god with this id in this group, or {@code null}. */
    public GodDef god(String godId) {
        // Linear scan. If two gods share an id, the first in list order wins.
        for (GodDef g : gods) if (g.id().equals(godId)) return g;
        return null;
    }
}
