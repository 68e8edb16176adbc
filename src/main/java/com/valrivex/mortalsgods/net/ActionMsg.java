/*
 * Client-to-server payload naming a god and an action code, written as a UTF string followed by a
 * VarInt.
 */
package com.valrivex.mortalsgods.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ActionMsg(String godId, int action) implements CustomPacketPayload {
    /**
     * Action codes; Network runs neither branch for any other value but still saves and resends
     * state.
     */
    public static final int CHOOSE = 0, OFFER = 1;

    public static final Type<ActionMsg> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("mortalsgods", "action"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ActionMsg> STREAM_CODEC =
            StreamCodec.ofMember(ActionMsg::write, ActionMsg::decode);

    private void write(RegistryFriendlyByteBuf buf) { buf.writeUtf(godId); buf.writeVarInt(action); }
    private static ActionMsg decode(RegistryFriendlyByteBuf buf) { return new ActionMsg(buf.readUtf(), buf.readVarInt()); }

    @Override public Type<ActionMsg> type() { return TYPE; }
}
