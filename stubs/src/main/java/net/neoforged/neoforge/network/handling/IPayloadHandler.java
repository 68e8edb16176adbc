// Stand-in for NeoForge's IPayloadHandler (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

@FunctionalInterface
public interface IPayloadHandler<T extends CustomPacketPayload> {
    void handle(T payload, IPayloadContext context);
}
