// Stand-in for SoundEvents (Minecraft 1.21.1): not the real code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only these five sounds out of vanilla's full list.
 */
public class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime");
    public static final SoundEvent BEACON_ACTIVATE = register("block.beacon.activate");
    public static final SoundEvent BELL_BLOCK = register("block.bell.use");
    public static final SoundEvent PLAYER_LEVELUP = register("entity.player.levelup");
    public static final Holder.Reference<SoundEvent> RAID_HORN = registerForHolder("event.raid.horn");

    private static SoundEvent register(String id) { return registerForHolder(id).value(); }

    private static Holder.Reference<SoundEvent> registerForHolder(String id) {
        ResourceLocation rl = ResourceLocation.withDefaultNamespace(id);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, rl, SoundEvent.createVariableRangeEvent(rl));
    }
}
