// Stand-in for DefaultedRegistry (Minecraft 1.21.1): not the real code.
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
