// Stand-in for FML's ModList (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return mods.containsKey(modId); }

    public Optional<? extends ModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }

    // Stand-in: the host adds each mod it loads.
    public void add(ModContainer container) { mods.put(container.getModId(), container); }
}
