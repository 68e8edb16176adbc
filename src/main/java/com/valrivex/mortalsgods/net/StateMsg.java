/*
 * Server-to-client payload carrying one state JSON string, used to refresh an open worship screen.
 */
package com.valrivex.mortalsgods.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record StateMsg(String stateJson) implements CustomPacketPayload {

    /**
     * Same cap as OpenScreenMsg. Write throws on a longer string and decode rejects one, so both
     * ends stay in step.
     */
    private static final int MAX = 1_000_000;

    public static final Type<StateMsg> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("mortalsgods", "state"));
    public static final StreamCodec<RegistryFriendlyByteBuf, StateMsg> STREAM_CODEC =
            StreamCodec.ofMember(StateMsg::write, StateMsg::decode);

    private void write(RegistryFriendlyByteBuf buf) { buf.writeUtf(stateJson, MAX); }
    private static StateMsg decode(RegistryFriendlyByteBuf buf) { return new StateMsg(buf.readUtf(MAX)); }

    @Override public Type<StateMsg> type() { return TYPE; }
}
