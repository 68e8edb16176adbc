// Stand-in for ResourceManager (Minecraft 1.21.1 / NeoForge 21.1): not the real code; classpath assets only.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation location);
}
