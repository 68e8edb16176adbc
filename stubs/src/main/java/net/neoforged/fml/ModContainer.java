// Stand-in for FML's ModContainer (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.Map;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Map<ModConfig.Type, IConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() { return modId; }

    public IEventBus getEventBus() { return eventBus; }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        if (configs.putIfAbsent(type, spec) != null) throw new IllegalStateException(modId + " already has a " + type + " config");
    }

    // Stand-in accessor: the spec registered for a type, or null.
    public IConfigSpec getConfigSpec(ModConfig.Type type) { return configs.get(type); }
}
