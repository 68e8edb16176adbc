// Stand-in for FML's ModConfig (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type { COMMON }
}
