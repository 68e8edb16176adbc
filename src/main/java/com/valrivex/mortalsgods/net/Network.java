/*
 * Registers the mod's payloads and runs the server side of the worship screen. An open request
 * finds the player's active altar, sends pantheon and state JSON, adds the player to WATCHING and
 * starts the kneel. Choose and offer actions change WorshipData and send a fresh state. A close
 * message or forgetWatcher removes the player from WATCHING. Server handlers defer their work with
 * enqueueWork so game state is touched on the main thread, not the network thread.
 */
package com.valrivex.mortalsgods.net;

import com.valrivex.mortalsgods.altar.AltarService;
import com.valrivex.mortalsgods.client.KneelClient;
import com.valrivex.mortalsgods.client.WorshipClient;
import com.valrivex.mortalsgods.worship.DisplayData;
import com.valrivex.mortalsgods.worship.KneelManager;
import com.valrivex.mortalsgods.worship.WorshipData;
import com.valrivex.mortalsgods.worship.WorshipManager;
import com.valrivex.mortalsgods.worship.WorshipService;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class Network {

    // Players that currently have the worship screen open and receive state updates.
    private static final Set<UUID> WATCHING = ConcurrentHashMap.newKeySet();

    private Network() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // Version string for this group of payloads; client and server are checked against it, so
        // it should change whenever a payload's wire format changes.
        PayloadRegistrar r = event.registrar("2");
        r.playToServer(OpenRequestMsg.TYPE, OpenRequestMsg.STREAM_CODEC, Network::onOpenRequest);
        r.playToServer(ActionMsg.TYPE, ActionMsg.STREAM_CODEC, Network::onAction);
        r.playToClient(OpenScreenMsg.TYPE, OpenScreenMsg.STREAM_CODEC, (msg, ctx) -> WorshipClient.handleOpen(msg, ctx));
        r.playToClient(StateMsg.TYPE, StateMsg.STREAM_CODEC, (msg, ctx) -> WorshipClient.handleState(msg, ctx));
        r.playToServer(CloseWorshipMsg.TYPE, CloseWorshipMsg.STREAM_CODEC, Network::onCloseWorship);
        r.playToClient(KneelSyncMsg.TYPE, KneelSyncMsg.STREAM_CODEC, (msg, ctx) -> KneelClient.handle(msg, ctx));
    }

    /**
     * Removing the watcher stops refreshOpenScreen pushes. Senders that are not server players are
     * ignored.
     */
    private static void onCloseWorship(CloseWorshipMsg msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer p) {
                WATCHING.remove(p.getUUID());
                KneelManager.stop(p);
            }
        });
    }

    /**
     * Sends only to players in WATCHING, and only while they still have an active altar. Without
     * an altar nothing is sent, and the player stays in WATCHING.
     */
    public static void refreshOpenScreen(ServerPlayer p, WorshipData data) {
        if (!WATCHING.contains(p.getUUID())) return;

        AltarService.AltarInfo altar = AltarService.findActiveAltar(p);
        if (altar == null) return;

        PacketDistributor.sendToPlayer(p,
                new StateMsg(DisplayData.buildStateJson(p, data, altar.tier()))
        );
    }

    public static void forgetWatcher(UUID id) {
        WATCHING.remove(id);
    }

    /**
     * On failure, a short action-bar message is shown, plus a chat hint because the second call
     * passes false.
     */
    private static void onOpenRequest(OpenRequestMsg msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer p) {
                if (!openWorship(p)) {
                    p.displayClientMessage(Component.translatable("mortalsgods.msg.no_altar"), true);
                    p.displayClientMessage(Component.translatable("mortalsgods.msg.no_altar.hint"), false);
                }
            }
        });
    }

    /**
     * Returns false if no active altar is found, and then sends nothing and adds no watcher. The
     * screen is sent before the player joins WATCHING, and kneeling starts at the altar's
     * position.
     */
    public static boolean openWorship(ServerPlayer p) {
        AltarService.AltarInfo altar = AltarService.findActiveAltar(p);
        if (altar == null) return false;

        WorshipData data = WorshipManager.get(p.getServer()).data(p.getUUID());
        String pantheon = DisplayData.buildPantheonJson(p, altar.tier());
        String state = DisplayData.buildStateJson(p, data, altar.tier());
        PacketDistributor.sendToPlayer(p, new OpenScreenMsg(pantheon, state));
        WATCHING.add(p.getUUID());
        KneelManager.start(p, altar.pos());
        return true;
    }

    /**
     * Without an active altar, the action is rejected with a message and no state is resent.
     * Otherwise the data is marked dirty and a fresh state is sent, even when the action failed or
     * its code matched neither constant.
     */
    private static void onAction(ActionMsg msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer p)) return;
            AltarService.AltarInfo altar = AltarService.findActiveAltar(p);
            if (altar == null) {
                p.displayClientMessage(Component.translatable("mortalsgods.msg.not_in_sanctum"), true);
                return;
            }

            WorshipManager mgr = WorshipManager.get(p.getServer());
            WorshipData data = mgr.data(p.getUUID());

            // Only OK, BLOCKED and EXCLUSIVE_LOCKED produce feedback; any other result falls to
            // the empty default.
            if (msg.action() == ActionMsg.CHOOSE) {
                WorshipService.ChooseResult cr = WorshipService.chooseGod(p, data, msg.godId());
                switch (cr) {
                    case OK -> play(p, SoundEvents.BEACON_ACTIVATE, 0.5f, 1.0f);
                    case BLOCKED -> p.displayClientMessage(Component.translatable("mortalsgods.msg.blocked"), true);
                    case EXCLUSIVE_LOCKED -> p.displayClientMessage(Component.translatable("mortalsgods.msg.exclusive"), true);
                    default -> {
                    }
                }
            } else if (msg.action() == ActionMsg.OFFER) {
                // A successful offering shows the result message and also plays two sounds.
                WorshipService.OfferResult res = WorshipService.offer(p, data, msg.godId(), altar.tier());
                feedback(p, res);
                if (res == WorshipService.OfferResult.OK) {
                    play(p, SoundEvents.BELL_BLOCK, 0.6f, 1.0f);
                    play(p, SoundEvents.PLAYER_LEVELUP, 0.5f, 1.5f);
                }
            }

            mgr.setDirty();
            PacketDistributor.sendToPlayer(p,
                    new StateMsg(DisplayData.buildStateJson(p, data, altar.tier())));
        });
    }

    /**
     * Passing null as the excluded player lets everyone nearby hear the sound, p included.
     */
    private static void play(ServerPlayer p, SoundEvent sound, float vol, float pitch) {
        p.serverLevel().playSound(null, p.getX(), p.getY(), p.getZ(), sound, SoundSource.PLAYERS, vol, pitch);
    }

    private static void feedback(ServerPlayer p, WorshipService.OfferResult res) {
        // This switch expression has no default, so it must name every OfferResult constant;
        // adding a constant breaks compilation until it gets a message here.
        Component c = switch (res) {
            case OK -> Component.translatable("mortalsgods.msg.offering_received");
            case COOLDOWN -> Component.translatable("mortalsgods.msg.cooldown");
            case INSUFFICIENT -> Component.translatable("mortalsgods.msg.insufficient");
            case KILL_CURRENCY -> Component.translatable("mortalsgods.msg.kill_currency");
            case NO_GOD -> Component.translatable("mortalsgods.msg.no_god");
            case BLOCKED -> Component.translatable("mortalsgods.msg.blocked");
            case EXCLUSIVE_LOCKED -> Component.translatable("mortalsgods.msg.exclusive");
        };
        p.displayClientMessage(c, true);
    }
}
