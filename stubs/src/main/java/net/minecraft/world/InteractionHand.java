// Stand-in for InteractionHand (Minecraft 1.21.1): not the real code.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
