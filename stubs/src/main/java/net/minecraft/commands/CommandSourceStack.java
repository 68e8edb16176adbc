// Stand-in for CommandSourceStack (Minecraft 1.21.1): not the real code.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private final CommandSource source;
    private final int permissionLevel;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, int permissionLevel, MinecraftServer server, Entity entity) {
        this.source = source;
        this.permissionLevel = permissionLevel;
        this.server = server;
        this.entity = entity;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public MinecraftServer getServer() { return server; }
    public ServerPlayer getPlayer() { return entity instanceof ServerPlayer p ? p : null; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw ERROR_NOT_PLAYER.create();
    }

    /**
     * This stub ignores allowLogging, while Minecraft's version also broadcasts the message to
     * operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { source.sendSystemMessage(message.get()); }
    public void sendFailure(Component message) { source.sendSystemMessage(message); }
}
