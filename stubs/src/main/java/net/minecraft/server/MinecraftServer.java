// Stand-in for MinecraftServer (Minecraft 1.21.1): not the real code; one overworld, no network.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer implements CommandSource {
    private final ServerScoreboard scoreboard = new ServerScoreboard(this);
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands(Commands.CommandSelection.ALL, null);
    private final ServerLevel overworld;

    public MinecraftServer(Map<String, CompoundTag> disk) { overworld = new ServerLevel(this, new DimensionDataStorage(disk)); }

    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerScoreboard getScoreboard() { return scoreboard; }
    public Commands getCommands() { return commands; }
    public RegistryAccess.Frozen registryAccess() { return RegistryAccess.EMPTY; }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        overworld.tick(hasTimeLeft);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }

    /**
     * Saves only the overworld's data storage and always reports success, while vanilla also saves
     * players and chunks.
     */
    public boolean saveEverything(boolean suppressLogs, boolean flush, boolean force) {
        overworld.getDataStorage().save();
        return true;
    }

    /**
     * Every op gets level 4, while vanilla uses the level stored with the op entry.
     */
    public int getProfilePermissions(GameProfile profile) { return playerList.isOp(profile) ? 4 : 0; }

    @Override public void sendSystemMessage(Component message) { System.out.println("[chat Server] " + message.getString()); }
}
