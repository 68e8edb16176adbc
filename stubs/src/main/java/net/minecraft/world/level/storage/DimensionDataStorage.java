// Stand-in for DimensionDataStorage (Minecraft 1.21.1): not the real code. The "disk" is a map kept by the host.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Map<String, CompoundTag> disk;
    /**
     * Always null, so deserializers and save calls here get no registry lookup, whereas the game
     * passes the level's registries.
     */
    private final HolderLookup.Provider registries = null;

    public DimensionDataStorage(Map<String, CompoundTag> disk) { this.disk = disk; }

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) {
            data = factory.constructor().get();
            set(name, data);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null && disk.containsKey(name)) {
            data = factory.deserializer().apply(disk.get(name).copy(), registries);
            cache.put(name, data);
        }
        return (T) data;
    }

    public void set(String name, SavedData data) { cache.put(name, data); }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                disk.put(name, data.save(new CompoundTag(), registries));
                data.setDirty(false);
            }
        });
    }
}
