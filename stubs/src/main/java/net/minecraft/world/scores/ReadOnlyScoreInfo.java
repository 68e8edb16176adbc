// Stand-in for ReadOnlyScoreInfo (Minecraft 1.21.1): not the real code.
package net.minecraft.world.scores;

public interface ReadOnlyScoreInfo {
    int value();
}
