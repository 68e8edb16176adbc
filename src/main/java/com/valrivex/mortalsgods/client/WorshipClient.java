/*
 * Bridges the worship key and the server's messages to the worship screen. Each key click sends an
 * open request, and the reply opens a WorshipScreen built from parsed pantheon and state JSON.
 * Later state messages refresh that screen while it is showing.
 */
package com.valrivex.mortalsgods.client;

import com.valrivex.mortalsgods.net.OpenRequestMsg;
import com.valrivex.mortalsgods.net.OpenScreenMsg;
import com.valrivex.mortalsgods.net.StateMsg;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client-side effects of the open/state net messages, and the worship key. */
@EventBusSubscriber(modid = "mortalsgods", value = Dist.CLIENT)
public final class WorshipClient {
    private WorshipClient() {}

    /** Each click of the worship key asks the server to open the screen once. */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        while (Keys.WORSHIP.consumeClick()) PacketDistributor.sendToServer(new OpenRequestMsg());
    }

    public static void handleOpen(OpenScreenMsg msg, IPayloadContext ctx) {
        // enqueueWork defers the screen change to the client's main thread, where screens must be
        // set.
        ctx.enqueueWork(() -> Minecraft.getInstance().setScreen(
                new WorshipScreen(ClientState.parse(msg.pantheonJson(), msg.stateJson()))));
    }

    public static void handleState(StateMsg msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Screen s = Minecraft.getInstance().screen;
            // If the player has closed the screen or another one is open, the state update is
            // dropped.
            if (s instanceof WorshipScreen ws) ws.applyState(msg.stateJson());
        });
    }
}
