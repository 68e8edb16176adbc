// Stand-in for DataComponentType (Minecraft 1.21.1): not the real code.
package net.minecraft.core.component;

public interface DataComponentType<T> {
    static <T> DataComponentType<T> named(String id) {
        return new DataComponentType<>() { @Override public String toString() { return "minecraft:" + id; } };
    }
}
