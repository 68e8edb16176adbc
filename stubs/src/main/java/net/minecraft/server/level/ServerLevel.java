// Stand-in for ServerLevel (Minecraft 1.21.1): not the real code.
package net.minecraft.server.level;

import java.util.Locale;
import java.util.function.BooleanSupplier;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        super(false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    public void tick(BooleanSupplier hasTimeLeft) { gameTime++; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    @Override public ServerScoreboard getScoreboard() { return server.getScoreboard(); }

    /**
     * Only prints and returns count, while vanilla sends packets and returns how many players
     * received them.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                          double xDist, double yDist, double zDist, double speed) {
        System.out.println(String.format(Locale.ROOT, "[particles] %s %.1f %.1f %.1f %d",
                BuiltInRegistries.PARTICLE_TYPE.getKey(type.getType()), x, y, z, count));
        return count;
    }
}
