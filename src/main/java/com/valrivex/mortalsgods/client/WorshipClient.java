package com.valrivex.mortalsgods.client;

import com.valrivex.mortalsgods.net.OpenScreenMsg;
import com.valrivex.mortalsgods.net.StateMsg;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client-side effects of the open/state net messages. */
public final class WorshipClient {
    private WorshipClient() {}

    public static void handleOpen(OpenScreenMsg msg, IPayloadContext ctx) {
        // The payload handler's thread is not the client thread, so opening the screen is queued
        // onto the main thread.
        ctx.enqueueWork(() -> Minecraft.getInstance().setScreen(
                new WorshipScreen(ClientState.parse(msg.pantheonJson(), msg.stateJson()))));
    }

    public static void handleState(StateMsg msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Screen s = Minecraft.getInstance().screen;
            // A state update is dropped unless the worship screen is the one currently open.
            if (s instanceof WorshipScreen ws) ws.applyState(msg.stateJson());
        });
    }
}
