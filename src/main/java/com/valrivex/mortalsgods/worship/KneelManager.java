package com.valrivex.mortalsgods.worship;

import com.valrivex.mortalsgods.net.KneelSyncMsg;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server-side knelt state: who is kneeling, and which way they face (toward the altar, locked).
 * Broadcast to all clients so remote players animate too; new joiners are caught up via
 * {@link #syncTo}.
 */
public final class KneelManager {
    private KneelManager() {}

    /** uuid -> locked body yaw. Presence in the map means the player is kneeling. */
    private static final Map<UUID, Float> KNEELING = new HashMap<>();

    public static void start(ServerPlayer player, BlockPos altar) {
        float yaw = yawToward(player, altar);
        // Calling start again replaces the locked yaw and broadcasts the new one.
        KNEELING.put(player.getUUID(), yaw);
        broadcast(player.server, new KneelSyncMsg(player.getUUID(), true, yaw));
    }

    public static void stop(ServerPlayer player) {
        // The stop message is sent only if the player was actually kneeling, so repeated stops
        // send nothing.
        if (KNEELING.remove(player.getUUID()) != null) {
            broadcast(player.server, new KneelSyncMsg(player.getUUID(), false, 0f));
        }
    }

    public static void syncTo(ServerPlayer who) {
        for (Map.Entry<UUID, Float> e : KNEELING.entrySet())
            PacketDistributor.sendToPlayer(who, new KneelSyncMsg(e.getKey(), true, e.getValue()));
    }

    private static float yawToward(ServerPlayer player, BlockPos altar) {
        double dx = altar.getX() + 0.5 - player.getX();
        double dz = altar.getZ() + 0.5 - player.getZ();
        // Standing exactly at the altar's center gives no direction, so the current yaw is kept.
        if (dx == 0 && dz == 0) return player.getYRot();
        // atan2 measures from +X, while Minecraft yaw 0 faces +Z. Example: altar due south (dx =
        // 0, dz > 0) gives 90 - 90 = yaw 0.
        return (float) (Mth.atan2(dz, dx) * (180f / Math.PI)) - 90f;
    }

    private static void broadcast(MinecraftServer server, KneelSyncMsg msg) {
        // The kneeling player is included, so their own client gets the same state as everyone
        // else.
        for (ServerPlayer p : server.getPlayerList().getPlayers()) PacketDistributor.sendToPlayer(p, msg);
    }
}
