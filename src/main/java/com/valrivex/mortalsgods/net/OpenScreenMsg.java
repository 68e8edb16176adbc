/*
 * Server-to-client payload carrying the pantheon JSON and state JSON that open the worship screen.
 */
package com.valrivex.mortalsgods.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenScreenMsg(String pantheonJson, String stateJson) implements CustomPacketPayload {

    /**
     * Character cap applied to each string on both write and read, well above the default readUtf
     * limit so large JSON fits. Writing a longer string throws.
     */
    private static final int MAX = 1_000_000;

    public static final Type<OpenScreenMsg> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("mortalsgods", "open_screen"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenScreenMsg> STREAM_CODEC =
            StreamCodec.ofMember(OpenScreenMsg::write, OpenScreenMsg::decode);

    /**
     * Write and decode must keep the same order and the same cap.
     */
    private void write(RegistryFriendlyByteBuf buf) { buf.writeUtf(pantheonJson, MAX); buf.writeUtf(stateJson, MAX); }
    private static OpenScreenMsg decode(RegistryFriendlyByteBuf buf) {
        return new OpenScreenMsg(buf.readUtf(MAX), buf.readUtf(MAX));
    }

    @Override public Type<OpenScreenMsg> type() { return TYPE; }
}
