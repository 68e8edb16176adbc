// Stand-in for NeoForge's PayloadRegistrar (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * NeoForge's registrar also has configuration-phase, bidirectional, optional() and executesOn()
 * variants; this stub offers only the two play-phase directions.
 */
public class PayloadRegistrar {
    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        NetworkRegistry.add(NetworkRegistry.CLIENTBOUND, new NetworkRegistry.Registration(type, codec, handler, version));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        NetworkRegistry.add(NetworkRegistry.SERVERBOUND, new NetworkRegistry.Registration(type, codec, handler, version));
        return this;
    }
}
