package com.valrivex.mortalsgods.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

/** Client key bindings. */
public final class Keys {

    /**
     * Defaults to B; players can rebind it under the mod's controls category.
     */
    public static final KeyMapping WORSHIP = new KeyMapping(
            "key.mortalsgods.worship", InputConstants.Type.KEYSYM, InputConstants.KEY_B,
            "key.categories.mortalsgods");

    private Keys() {}
}
