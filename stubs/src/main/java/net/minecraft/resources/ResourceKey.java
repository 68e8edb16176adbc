// Stand-in for ResourceKey (Minecraft 1.21.1): not the real code.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;

public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final ResourceLocation registryName, location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) { this.registryName = registryName; this.location = location; }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> create(ResourceLocation registryName, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registryName + " / " + location, k -> new ResourceKey<>(registryName, location));
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return create(registry.location, location); }
    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) { return create(Registries.ROOT_REGISTRY_NAME, location); }

    public ResourceLocation location() { return location; }
    @Override public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
