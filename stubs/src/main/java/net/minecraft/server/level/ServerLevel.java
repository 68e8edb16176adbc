// Stand-in for ServerLevel (Minecraft 1.21.1): not the real code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        super(false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    public void tick(BooleanSupplier hasTimeLeft) { gameTime++; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerScoreboard getScoreboard() { return server.getScoreboard(); }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : server.getPlayerList().getPlayers()) if (p.level() == this) out.add(p);
        return out;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.removeIf(Entity::isRemoved);
        return !entities.contains(entity) && entities.add(entity);
    }

    public Iterable<Entity> getAllEntities() {
        entities.removeIf(Entity::isRemoved);
        List<Entity> all = new ArrayList<>(entities);
        all.addAll(players());
        return all;
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                          double xDist, double yDist, double zDist, double speed) {
        System.out.println(String.format(Locale.ROOT, "[particles] %s %.1f %.1f %.1f %d",
                BuiltInRegistries.PARTICLE_TYPE.getKey(type.getType()), x, y, z, count));
        return count;
    }
}
