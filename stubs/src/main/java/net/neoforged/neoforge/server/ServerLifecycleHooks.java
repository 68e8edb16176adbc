// Stand-in for NeoForge's ServerLifecycleHooks (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {}

    public static MinecraftServer getCurrentServer() { return currentServer; }

    /**
     * Only records the server; NeoForge's hook also fires ServerAboutToStartEvent.
     */
    public static void handleServerAboutToStart(MinecraftServer server) { currentServer = server; }

    public static void handleServerStopped(MinecraftServer server) {
        if (currentServer == server) currentServer = null;
    }
}
