/*
 * Writes a pantheon file that mixes valid and invalid parts, reloads it, and checks that the
 * parser keeps only usable pieces and logs exactly one warning per discarded piece. The file holds
 * a tab with no id, a group with no id, a god whose boon list is empty, and a god carrying an
 * unknown currency and an unknown boon beside valid ones; the surviving group names a tab,
 * far_lands, that no tab entry declares.
 */
package com.valrivex.mortalsgods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrivex.mortalsgods.pantheon.Boon;
import com.valrivex.mortalsgods.pantheon.BoonType;
import com.valrivex.mortalsgods.pantheon.CurrencyType;
import com.valrivex.mortalsgods.pantheon.GodDef;
import com.valrivex.mortalsgods.pantheon.GroupDef;
import com.valrivex.mortalsgods.pantheon.Pantheon;
import com.valrivex.mortalsgods.pantheon.PantheonManager;
import com.valrivex.mortalsgods.pantheon.Require;
import com.valrivex.mortalsgods.pantheon.TabDef;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The pantheon parser: each bad part is skipped with a warning, and a tab only a group names is added. */
class PantheonRulesTest {

    @Test
    void skipsBadPartsWithWarningsAndAddsUndeclaredTab() throws Exception {
        // Booting first means the write below replaces what the first load produced and only the
        // explicit reload reads it.
        TestWorld.boot();
        Files.writeString(TestWorld.modConfig().resolve("pantheon.json"), """
                {"tabs": [{"id": "gods", "label": "Gods"}, {"label": "Nameless"}],
                 "groups": [
                  {"title": "No id"},
                  {"id": "g", "tab": "far_lands", "gods": [
                    {"id": "bare", "currency": {"type": "xp"}, "boons": []},
                    {"id": "kept", "currency": [{"type": "coin"}, {"type": "xp", "levels": 2}],
                     "boons": [{"type": "glow"}, {"type": "durability", "cap": 0.5}]}]}]}""");
        // Drops boot's output so only this reload's warnings are counted.
        TestWorld.clear();
        PantheonManager.load();

        Pantheon p = PantheonManager.get();
        assertEquals(List.of("g"), p.groups().stream().map(GroupDef::id).toList());
        // bare is dropped because no usable boon is left, while kept survives with one valid boon.
        assertEquals(List.of("kept"), p.group("g").gods().stream().map(GodDef::id).toList());
        GodDef kept = p.god("kept");
        assertEquals(List.of(BoonType.DURABILITY), kept.boons().stream().map(Boon::type).toList());
        // A currency may be an array; the unknown coin entry is dropped, leaving the xp entry with
        // its levels of 2 as the god's currency.
        assertEquals(1, kept.currencies().size());
        assertEquals(CurrencyType.XP, kept.currency().type);
        assertEquals(2, kept.currency().levels);
        // The undeclared tab is appended after the declared one with its label title-cased from
        // the id, far_lands becoming "Far Lands", not exclusive and with Require.ALWAYS.
        assertEquals(List.of(new TabDef("gods", "Gods", false, Require.ALWAYS), new TabDef("far_lands", "Far Lands", false, Require.ALWAYS)), p.tabs());

        List<String> warns = TestWorld.log().lines().filter(l -> l.contains(" WARN ")).toList();
        List<String> expected = List.of("Skipping a malformed group", "Skipping a god in group 'g': god 'bare' has no usable boons",
                "god 'kept' has a bad boon", "god 'kept' has a bad currency", "Skipping a malformed tab");
        for (String w : expected) assertTrue(warns.stream().anyMatch(l -> l.contains(w)), w + " in " + warns);
        // Each expected text must appear and the count must be exactly five, so adding the
        // undeclared tab logs no warning of its own.
        assertEquals(expected.size(), warns.size(), warns.toString());
    }
}
