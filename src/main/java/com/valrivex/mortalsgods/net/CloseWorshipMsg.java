/*
 * Empty client-to-server signal that the worship screen closed; the server stops sending state
 * updates to the player and stops the kneel.
 */
package com.valrivex.mortalsgods.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CloseWorshipMsg() implements CustomPacketPayload {

    public static final CloseWorshipMsg INSTANCE = new CloseWorshipMsg();

    public static final Type<CloseWorshipMsg> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("mortalsgods", "close_worship"));
    /**
     * A unit codec writes no bytes and always decodes to the shared INSTANCE.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CloseWorshipMsg> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    @Override public Type<CloseWorshipMsg> type() { return TYPE; }
}
