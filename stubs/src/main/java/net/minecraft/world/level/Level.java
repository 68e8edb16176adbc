// Stand-in for Level (Minecraft 1.21.1): not the real code. Block states by BlockPos, air elsewhere.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level implements BlockGetter {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected long gameTime;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private DamageSources damageSources;

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return gameTime; }
    public RandomSource getRandom() { return random; }
    public abstract Scoreboard getScoreboard();
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    @Override public BlockState getBlockState(BlockPos pos) {
        BlockState s = blocks.get(pos.asLong());
        return s != null ? s : Blocks.AIR.defaultBlockState();
    }

    /**
     * Flags are ignored here: no neighbour updates, lighting or client sync happen as in the
     * game's setBlock.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = state.isAir() ? blocks.remove(pos.asLong()) : blocks.put(pos.asLong(), state);
        return old != state && !(old == null && state.isAir());
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /**
     * Prints instead of sending the event to clients.
     */
    public void broadcastEntityEvent(Entity entity, byte event) {
        System.out.println("[entity-event] " + entity.getName().getString() + " " + event);
    }

    /**
     * Prints the sound id and position only; volume, pitch and the excluded player are ignored.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println(String.format(Locale.ROOT, "[sound] %s %.1f %.1f %.1f", sound.getLocation(), x, y, z));
    }

    public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(player, x, y, z, sound.value(), source, volume, pitch);
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }
}
