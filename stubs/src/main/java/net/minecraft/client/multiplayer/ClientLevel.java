// Stand-in for ClientLevel (Minecraft 1.21.1 / NeoForge 21.1): not the real code; an empty client-side level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
    private final Scoreboard scoreboard = new Scoreboard();

    public ClientLevel() { super(true); }

    @Override public Scoreboard getScoreboard() { return scoreboard; }
}
