/*
 * Boots the mod through TestWorld's shared Host and checks what construction and registration
 * produced: the lectern block and item under one id, the common config spec, the lectern's
 * creative tab placement, the exact serverbound and clientbound payload ids, a loaded pantheon
 * with its file written, and the root command once a server starts. The first assertion runs
 * before booting and expects the deferred lectern to be unbound, so it holds only if nothing in
 * this JVM has booted the mod yet.
 */
package com.valrivex.mortalsgods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;


import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The host constructs the mod and runs registration. */
class LoadTest {

    @Test
    void loadRegistersLecternConfigPayloadsAndCommand() {
        // Before registration runs, the deferred lectern is unbound.
        assertThrows(IllegalStateException.class, () -> MortalsAndGods.ALTAR_LECTERN.get());
        // boot loads the mod only on its first call, and the returned host keeps the creative tab
        // build events and later the running server.
        Host host = TestWorld.boot();

        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("mortalsgods", "altar_lectern");
        // assertSame, not assertEquals: the deferred holder must resolve to the very object stored
        // in the block registry under mortalsgods:altar_lectern, and the item shares that id.
        assertSame(MortalsAndGods.ALTAR_LECTERN.get(), BuiltInRegistries.BLOCK.get(id));
        assertSame(MortalsAndGods.ALTAR_LECTERN_ITEM.get(), BuiltInRegistries.ITEM.get(id));
        // The block item must wrap that same registered block instance.
        assertSame(MortalsAndGods.ALTAR_LECTERN.get(), MortalsAndGods.ALTAR_LECTERN_ITEM.get().getBlock());
        // orElseThrow fails the test if no container is loaded under the mod id, and the spec
        // registered for COMMON must be Config.SPEC itself.
        assertSame(Config.SPEC, ModList.get().getModContainerById(MortalsAndGods.MODID).orElseThrow().getConfigSpec(ModConfig.Type.COMMON));

        // For every tab the host fired a build event for, the lectern item must be among the
        // parent entries exactly when the tab is FUNCTIONAL_BLOCKS, and the tab's name is the
        // failure message, so a missing or extra placement names its tab.
        host.creativeTabs.forEach((tab, event) -> assertEquals(tab == CreativeModeTabs.FUNCTIONAL_BLOCKS,
                event.getParentEntries().stream().anyMatch(s -> s.is(MortalsAndGods.ALTAR_LECTERN_ITEM.get())), tab.toString()));

        // Keys are compared as strings in exact set equality, so one extra or one missing payload
        // in either direction fails.
        Set<String> payloads = NetworkRegistry.SERVERBOUND.keySet().stream().map(Object::toString).collect(Collectors.toSet());
        assertEquals(Set.of("mortalsgods:open_request", "mortalsgods:action", "mortalsgods:close_worship"), payloads);
        payloads = NetworkRegistry.CLIENTBOUND.keySet().stream().map(Object::toString).collect(Collectors.toSet());
        assertEquals(Set.of("mortalsgods:open_screen", "mortalsgods:state", "mortalsgods:kneel"), payloads);

        // The pantheon was loaded while the mod was constructed.
        assertFalse(com.valrivex.mortalsgods.pantheon.PantheonManager.get().groups().isEmpty());
        assertTrue(TestWorld.GAME.resolve("config/mortalsgods/pantheon.json").toFile().isFile());

        // The @EventBusSubscriber classes are on their buses: the command is registered when a server starts.
        host.startServer();
        // The mortalsgods literal hangs off the dispatcher root only if the command registration
        // listener ran when the server started.
        assertNotNull(host.server.getCommands().getDispatcher().getRoot().getChild("mortalsgods"));
        host.stopServer();
    }
}
