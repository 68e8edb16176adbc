/*
 * Declares the worship key binding and registers it during the client-only mod-bus key-mapping
 * event, so other client code can read its state through the shared static field.
 */
package com.valrivex.mortalsgods.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/** Client key bindings. */
@EventBusSubscriber(modid = "mortalsgods", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class Keys {

    /**
     * Defaults to the B key; both strings are translation keys for the binding and its controls
     * category.
     */
    public static final KeyMapping WORSHIP = new KeyMapping(
            "key.mortalsgods.worship", InputConstants.Type.KEYSYM, InputConstants.KEY_B,
            "key.categories.mortalsgods");

    private Keys() {}

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(WORSHIP);
    }
}
