// Stand-in for NeoForge's DeferredHolder (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, valueName));
    }

    @Override
    public T get() {
        // Only a prior bind() fills the value here; NeoForge's holder instead looks the key up in
        // the live registry when it is first read.
        if (value == null) throw new IllegalStateException("Trying to access unbound value: " + key.location());
        return value;
    }

    @Override
    public T value() { return get(); }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    public ResourceLocation getId() { return key.location(); }

    void bind(T value) { this.value = value; }

    @Override
    public String toString() { return "DeferredHolder{" + key.location() + "}"; }
}
