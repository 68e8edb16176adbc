// Stand-in for SoundSource (Minecraft 1.21.1): not the real code.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS, AMBIENT }
