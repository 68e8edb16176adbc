// Stand-in for ScoreAccess (Minecraft 1.21.1): not the real code.
package net.minecraft.world.scores;

public interface ScoreAccess {
    int get();
    void set(int value);
}
