/*
 * Server-to-client payload telling clients whether a given player is kneeling and which yaw to
 * use; KneelClient handles it.
 */
package com.valrivex.mortalsgods.net;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record KneelSyncMsg(UUID player, boolean kneeling, float yaw) implements CustomPacketPayload {

    public static final Type<KneelSyncMsg> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("mortalsgods", "kneel"));
    public static final StreamCodec<RegistryFriendlyByteBuf, KneelSyncMsg> STREAM_CODEC =
            StreamCodec.ofMember(KneelSyncMsg::write, KneelSyncMsg::decode);

    /**
     * The field order must match decode exactly: UUID, then boolean, then float. Changing one side
     * without the other misreads every later field.
     */
    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeUUID(player);
        buf.writeBoolean(kneeling);
        buf.writeFloat(yaw);
    }

    private static KneelSyncMsg decode(RegistryFriendlyByteBuf buf) {
        return new KneelSyncMsg(buf.readUUID(), buf.readBoolean(), buf.readFloat());
    }

    @Override public Type<KneelSyncMsg> type() { return TYPE; }
}
