// Stand-in for Registry (Minecraft 1.21.1): not the real code.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    T get(ResourceLocation id);
    ResourceLocation getKey(T value);
    Optional<ResourceKey<T>> getResourceKey(T value);
    boolean containsKey(ResourceLocation id);
    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);
    Holder<T> wrapAsHolder(T value);
    Set<Map.Entry<ResourceKey<T>, T>> entrySet();
    Stream<Holder.Reference<T>> holders();

    default Stream<T> stream() { return holders().map(Holder.Reference::value); }

    static <T> T register(Registry<? super T> registry, String name, T value) { return register(registry, ResourceLocation.parse(name), value); }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        ((MappedRegistry<V>) registry).register(key, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return ((MappedRegistry<T>) registry).register(ResourceKey.create(registry.key(), id), value);
    }
}
