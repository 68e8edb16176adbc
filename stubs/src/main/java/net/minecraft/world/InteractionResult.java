// Stand-in for InteractionResult (Minecraft 1.21.1): not the real code.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS;

    public static InteractionResult sidedSuccess(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; }
}
