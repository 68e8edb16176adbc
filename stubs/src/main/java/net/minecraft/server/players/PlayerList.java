// Stand-in for PlayerList (Minecraft 1.21.1): not the real code; no connections, ops at level 4.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) { }

    public void placeNewPlayer(ServerPlayer player) { if (!players.contains(player)) players.add(player); }
    public void remove(ServerPlayer player) { players.remove(player); }
    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /**
     * Records only the UUID with no permission level, while vanilla stores the server's op level
     * with it.
     */
    public void op(GameProfile profile) { ops.add(profile.getId()); }
    public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()); }
}
