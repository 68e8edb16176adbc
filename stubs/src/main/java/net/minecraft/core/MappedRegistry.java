// Stand-in for MappedRegistry (Minecraft 1.21.1): not the real code.
package net.minecraft.core;

import java.util.AbstractMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * This stub has no frozen state, so late registration is never refused, unlike Minecraft's
     * MappedRegistry, which throws once frozen.
     */
    public synchronized Holder.Reference<T> register(ResourceKey<T> k, T value) {
        if (byId.containsKey(k.location())) throw new IllegalStateException("Adding duplicate key '" + k + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        Holder.Reference<T> ref = new Holder.Reference<>(k, value);
        byId.put(k.location(), ref);
        byValue.put(value, ref);
        return ref;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public T get(ResourceLocation id) { Holder.Reference<T> r = id == null ? null : byId.get(id); return r == null ? null : r.value(); }
    @Override public ResourceLocation getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.key().location(); }
    @Override public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    @Override public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : Holder.direct(value); }
    @Override public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byId.values().stream().map(r -> new AbstractMap.SimpleImmutableEntry<>(r.key(), r.value()))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }
    @Override public Stream<Holder.Reference<T>> holders() { return byId.values().stream().toList().stream(); }
    @Override public Iterator<T> iterator() { return stream().iterator(); }
    @Override public String toString() { return "Registry[" + key + "]"; }
}
