// Stand-in for EntitySelector (Minecraft 1.21.1): not the real code; a player name or @s.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    private final String playerName;

    public EntitySelector(String playerName) { this.playerName = playerName; }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = playerName == null ? source.getPlayer() : source.getServer().getPlayerList().getPlayerByName(playerName);
        if (player == null) throw EntityArgument.NO_PLAYERS_FOUND.create();
        return player;
    }
}
