// Stand-in for ServerScoreboard (Minecraft 1.21.1): not the real code.
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

public class ServerScoreboard extends Scoreboard {
    public ServerScoreboard(MinecraftServer server) { }
}
