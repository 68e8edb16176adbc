// Stand-in for Objective (Minecraft 1.21.1): not the real code.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Objective {
    private final String name;
    private final Component displayName;

    /**
     * Drops criteria, render type and number format, which the game's Objective keeps.
     */
    public Objective(Scoreboard scoreboard, String name, ObjectiveCriteria criteria, Component displayName,
                     ObjectiveCriteria.RenderType renderType, boolean displayAutoUpdate, NumberFormat numberFormat) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() { return name; }
}
