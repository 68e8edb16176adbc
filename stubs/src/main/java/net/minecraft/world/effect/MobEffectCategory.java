// Stand-in for MobEffectCategory (Minecraft 1.21.1): not the real code.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL }
