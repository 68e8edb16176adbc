// Stand-in for HolderLookup (Minecraft 1.21.1): not the real code.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {}
}
