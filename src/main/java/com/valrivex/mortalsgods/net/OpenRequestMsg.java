/*
 * Empty client-to-server request to open the worship screen; Network replies with the screen or a
 * no-altar message.
 */
package com.valrivex.mortalsgods.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenRequestMsg() implements CustomPacketPayload {

    public static final Type<OpenRequestMsg> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("mortalsgods", "open_request"));
    /**
     * A unit codec sends no bytes and always decodes to one shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenRequestMsg> STREAM_CODEC =
            StreamCodec.unit(new OpenRequestMsg());

    @Override public Type<OpenRequestMsg> type() { return TYPE; }
}
