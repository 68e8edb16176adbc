package com.valrivex.mortalsgods.pantheon;

import java.util.List;

/**
 * The whole pantheon: every group and the tabs that organise them.
 */
public final class Pantheon {
    private final List<GroupDef> groups;
    // Tab definitions in display order. Synthesized for any tab a group names
    // without defining, so a pantheon authored before tabs existed keeps working.
    private final List<TabDef> tabs;

    public Pantheon(List<GroupDef> groups, List<TabDef> tabs) {
        // Copied into immutable lists, so the snapshot is unaffected by later changes to the
        // caller's lists and cannot be modified through the getters.
        this.groups = List.copyOf(groups);
        this.tabs = List.copyOf(tabs);
    }

    public static Pantheon empty() {
        return new Pantheon(List.of(), List.of());
    }

    public List<GroupDef> groups() {
        return groups;
    }

    public List<TabDef> tabs() {
        return tabs;
    }

    /** The tab with this id, or {@code null}. */
    public TabDef tab(String id) {
        for (TabDef t : tabs) if (t.id().equals(id)) return t;
        return null;
    }

    public int godCount() {
        int n = 0;
        for (GroupDef g : groups) n += g.gods().size();
        return n;
    }

    public GroupDef group(String id) {
        for (GroupDef g : groups) if (g.id().equals(id)) return g;
        return null;
    }

    /** The god with this id anywhere in the pantheon, or {@code null}. */
    public GodDef god(String id) {
        // Groups are searched in order, and god ids are not checked for uniqueness across groups.
        // A duplicate id resolves to the god in the earliest group.
        for (GroupDef g : groups) {
            GodDef god = g.god(id);
            if (god != null) return god;
        }
        return null;
    }

    /** The group a god belongs to, or {@code null}. */
    public GroupDef groupOf(String godId) {
        // Same order as god(), so for a duplicated id this returns the group that god() found.
        for (GroupDef g : groups) if (g.god(godId) != null) return g;
        return null;
    }
}
