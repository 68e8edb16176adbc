// Stand-in for Container (Minecraft 1.21.1): not the real code; only the type that ItemCraftedEvent carries.
package net.minecraft.world;

public interface Container {
}
