// Stand-in for ServerPlayer (Minecraft 1.21.1): not the real code.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        // Always places the player at 0,0,0, while vanilla uses the level's shared spawn point.
        super(level, new BlockPos(0, 0, 0), 0f, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public MinecraftServer getServer() { return server; }
    protected int getPermissionLevel() { return server.getProfilePermissions(getGameProfile()); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, getPermissionLevel(), server, this);
    }
}
