// Stand-in for the FML loader and an integrated server host (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package standin;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class Host {
    private static Host instance;
    private final Path gameDir;
    private boolean pehkui;
    private final List<ModContainer> mods = new ArrayList<>();
    public final Map<ResourceKey<CreativeModeTab>, BuildCreativeModeTabContentsEvent> creativeTabs = new LinkedHashMap<>();
    public MinecraftServer server;
    public Map<String, CompoundTag> disk;

    public Host() { this(Path.of("")); }

    public Host(Path gameDir) { this.gameDir = gameDir; }

    public Host withPehkui() {
        pehkui = true;
        return this;
    }

    public Host load() {
        if (instance != null) throw new IllegalStateException("Mods load once per JVM");
        instance = this;
        IEventBus gameBus = NeoForge.EVENT_BUS;
        Bootstrap.bootStrap();
        FMLPaths.loadAbsolutePaths(gameDir);
        if (pehkui) ModList.get().add(new ModContainer("pehkui", null));
        List<Class<?>> classes = scan(Thread.currentThread().getContextClassLoader());
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            // Mods are constructed in class-name order from the sorted scan, not in the dependency
            // order FML sorts mods into.
            if (mod != null) construct(c, mod.value());
        }
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            // Both sides run here, so CLIENT and DEDICATED_SERVER subscribers are all registered.
            if (sub == null) continue;
            for (ModContainer m : mods) {
                // A subscriber with no modid goes to the first constructed mod, whereas FML ties
                // it to the mod declared in the subscriber's own mod file.
                if (sub.modid().isEmpty() || sub.modid().equals(m.getModId())) {
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? m.getEventBus() : gameBus).register(c);
                    break;
                }
            }
        }
        postToMods(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
        postToMods(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        for (Registry<?> r : BuiltInRegistries.REGISTRY)
            if (r != BuiltInRegistries.BLOCK && r != BuiltInRegistries.ITEM) postToMods(new RegisterEvent(r.key(), r));
        for (Map.Entry<ResourceKey<CreativeModeTab>, CreativeModeTab> e : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet())
            creativeTabs.put(e.getKey(), postToMods(new BuildCreativeModeTabContentsEvent(e.getValue(), e.getKey())));
        postToMods(new RegisterPayloadHandlersEvent());
        for (ModContainer m : mods) Client.registerKeyMappings(m.getEventBus());
        return this;
    }

    private <E extends Event & IModBusEvent> E postToMods(E event) {
        for (ModContainer m : mods) m.getEventBus().post(event);
        return event;
    }

    private void construct(Class<?> modClass, String modId) {
        IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).allowPerPhasePost().build();
        ModContainer container = new ModContainer(modId, bus);
        mods.add(container);
        ModList.get().add(container);
        for (Constructor<?> ctor : modClass.getConstructors()) {
            Object[] args = new Object[ctor.getParameterCount()];
            Class<?>[] types = ctor.getParameterTypes();
            boolean ok = true;
            for (int i = 0; i < args.length; i++) {
                // Dist.CLIENT is always passed, even where FML would pass DEDICATED_SERVER on a
                // dedicated server.
                if (types[i] == IEventBus.class) args[i] = bus;
                else if (types[i] == ModContainer.class) args[i] = container;
                else if (types[i] == Dist.class) args[i] = Dist.CLIENT;
                else ok = false;
            }
            if (!ok) continue;
            try {
                ctor.newInstance(args);
                return;
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Failed to construct mod " + modId, e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalStateException("No usable public constructor on " + modClass.getName());
    }

    // Every class under a classpath root that holds META-INF/neoforge.mods.toml, loaded without initialising.
    private static List<Class<?>> scan(ClassLoader loader) {
        Set<String> names = new TreeSet<>();
        try {
            Set<URL> tomls = new LinkedHashSet<>(Collections.list(loader.getResources("META-INF/neoforge.mods.toml")));
            for (URL url : tomls) {
                if (url.getProtocol().equals("jar")) {
                    URL jarUrl = ((JarURLConnection) url.openConnection()).getJarFileURL();
                    try (JarFile jar = new JarFile(Path.of(jarUrl.toURI()).toFile())) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(n -> names.add(className(n)));
                    }
                } else {
                    Path root = Path.of(url.toURI()).getParent().getParent();
                    try (Stream<Path> files = Files.walk(root)) {
                        files.filter(p -> p.toString().endsWith(".class"))
                            .forEach(p -> names.add(className(root.relativize(p).toString().replace('\\', '/'))));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new RuntimeException("Mod scan failed", e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.contains("-")) continue; // module-info, package-info, META-INF/versions
            try {
                Class<?> c = Class.forName(name, false, loader);
                c.getAnnotations();
                classes.add(c);
            } catch (Throwable t) {
                // Mixin classes and others whose targets are absent here are skipped, as FML never loads them either.
            }
        }
        return classes;
    }

    private static String className(String entry) {
        return entry.substring(0, entry.length() - ".class".length()).replace('/', '.');
    }

    public MinecraftServer startServer() { return startServer(new HashMap<>()); }

    public MinecraftServer startServer(Map<String, CompoundTag> disk) {
        this.disk = disk;
        server = new MinecraftServer(disk);
        ServerLifecycleHooks.handleServerAboutToStart(server);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher(), Commands.CommandSelection.INTEGRATED, new CommandBuildContext() {}));
        return server;
    }

    public ServerPlayer join(String name, boolean local) { return join(name, local, new BlockPos(0, 64, 0)); }

    public ServerPlayer join(String name, boolean local, BlockPos at) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(id, name);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        player.setPos(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
        server.getPlayerList().placeNewPlayer(player);
        if (local) Client.login(profile);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        LocalPlayer local = Minecraft.getInstance().player;
        if (local != null && local.getUUID().equals(player.getUUID())) Client.logout();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.getPlayerList().remove(player);
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Server and client tick alternately on this thread, while the real integrated server
            // ticks on a separate thread at its own pace.
            server.tickServer(() -> true);
            Client.tick();
        }
    }

    public void command(ServerPlayer player, String command) {
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    public InteractionResult rightClickBlock(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        return level.getBlockState(pos).useWithoutItem(level, player, hit);
    }

    // Returns true when the victim died (false when the death was cancelled).
    public boolean kill(LivingEntity victim, Entity attacker) {
        DamageSources sources = victim.level().damageSources();
        DamageSource source = attacker instanceof Player p ? sources.playerAttack(p)
            : attacker instanceof LivingEntity l ? sources.mobAttack(l) : sources.generic();
        victim.hurt(source, Float.MAX_VALUE);
        return !victim.isAlive();
    }

    // No crafting grid exists here, so the event's container is null.
    public ItemStack craft(ServerPlayer player, ItemStack crafted) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted, null));
        return crafted;
    }

    public Map<String, CompoundTag> stopServer() {
        for (ServerPlayer p : new ArrayList<>(server.getPlayerList().getPlayers())) leave(p);
        server.saveEverything(false, true, true);
        ServerLifecycleHooks.handleServerStopped(server);
        server = null;
        return disk;
    }
}
