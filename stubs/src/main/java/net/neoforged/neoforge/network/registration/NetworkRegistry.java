// Stand-in for NeoForge's NetworkRegistry (the registered play payloads, by direction) (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Keeps registered payloads in two insertion-ordered maps by direction, keyed by payload id; a
 * repeated id throws IllegalStateException.
 */
public final class NetworkRegistry {
    public static final Map<ResourceLocation, Registration> CLIENTBOUND = new LinkedHashMap<>();
    public static final Map<ResourceLocation, Registration> SERVERBOUND = new LinkedHashMap<>();

    private NetworkRegistry() {}

    public record Registration(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec,
                               IPayloadHandler<?> handler, String version) {}

    static void add(Map<ResourceLocation, Registration> table, Registration r) {
        if (table.putIfAbsent(r.type().id(), r) != null) throw new IllegalStateException("Payload " + r.type().id() + " is already registered");
    }
}
