// Stand-in for FML's FMLPaths (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    /**
     * Only the config folder, while FML also defines the game and mods folders.
     */
    CONFIGDIR("config");

    private final String relative;
    private Path absolute;

    FMLPaths(String relative) { this.relative = relative; }

    public static void loadAbsolutePaths(Path rootPath) {
        for (FMLPaths p : values()) p.absolute = rootPath.toAbsolutePath().normalize().resolve(p.relative);
    }

    public Path get() {
        if (absolute == null) loadAbsolutePaths(Path.of(""));
        return absolute;
    }
}
