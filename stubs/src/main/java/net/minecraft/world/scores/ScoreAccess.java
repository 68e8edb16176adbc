// Stand-in for ScoreAccess (Minecraft 1.21.1): not the real code.
package net.minecraft.world.scores;

public interface ScoreAccess {
    void set(int value);
}
