// Stand-in for RegistryAccess (Minecraft 1.21.1): not the real code.
package net.minecraft.core;


public interface RegistryAccess extends HolderLookup.Provider {
    Frozen EMPTY = new Frozen() {};

    interface Frozen extends RegistryAccess {}
}
