// Stand-in for SoundType (Minecraft 1.21.1): not the real code.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType WOOD = new SoundType(1f, 1f), GRAVEL = new SoundType(1f, 1f),
            STONE = new SoundType(1f, 1f), METAL = new SoundType(1f, 1.5f), GLASS = new SoundType(1f, 1f),
            COPPER = new SoundType(1f, 1f), NETHERITE_BLOCK = new SoundType(1f, 1f);
    /**
     * Holds only volume and pitch, no sound events as in the game.
     */
    private final float volume, pitch;

    public SoundType(float volume, float pitch) { this.volume = volume; this.pitch = pitch; }

    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
}
