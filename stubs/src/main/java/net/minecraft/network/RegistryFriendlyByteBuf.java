// Stand-in for RegistryFriendlyByteBuf (Minecraft 1.21.1): not the real code.
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(FriendlyByteBuf source, RegistryAccess registryAccess) {
        super(source);
    }
}
