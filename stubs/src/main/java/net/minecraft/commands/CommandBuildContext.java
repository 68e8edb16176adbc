// Stand-in for CommandBuildContext (Minecraft 1.21.1): not the real code; holds nothing.
package net.minecraft.commands;

public interface CommandBuildContext {
}
