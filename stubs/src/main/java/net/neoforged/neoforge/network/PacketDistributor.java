// Stand-in for NeoForge's PacketDistributor (a byte round trip through the codec, then the handler) (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.neoforge.network;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Player local = Minecraft.getInstance().player;
        ServerPlayer target = server == null || local == null ? null : server.getPlayerList().getPlayer(local.getUUID());
        send(NetworkRegistry.SERVERBOUND, server, target, payload, payloads);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player local = Minecraft.getInstance().player;
        Player target = local != null && local.getUUID().equals(player.getUUID()) ? local : null;
        send(NetworkRegistry.CLIENTBOUND, player.getServer(), target, payload, payloads);
    }

    private static void send(Map<ResourceLocation, NetworkRegistry.Registration> table, MinecraftServer server, Player target,
                             CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(table, server, target, payload);
        for (CustomPacketPayload p : payloads) deliver(table, server, target, p);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Map<ResourceLocation, NetworkRegistry.Registration> table, MinecraftServer server, Player target, CustomPacketPayload payload) {
        ResourceLocation id = payload.type().id();
        NetworkRegistry.Registration r = table.get(id);
        if (r == null) throw new UnsupportedOperationException("Payload " + id + " is not registered for this direction");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(new FriendlyByteBuf(), server == null ? null : server.registryAccess());
        StreamCodec codec = r.codec();
        codec.encode(buf, payload);
        Object copy = codec.decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        // With no matching local player the payload is still encoded and decoded but no handler
        // runs, whereas NeoForge sends it over the connection.
        if (target != null) ((IPayloadHandler) r.handler()).handle((CustomPacketPayload) copy, context(target));
    }

    private static IPayloadContext context(Player player) {
        return new IPayloadContext() {
            @Override
            public Player player() { return player; }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // Runs the task at once on the caller's thread, whereas NeoForge queues it for the
                // receiving side's main thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        };
    }
}
