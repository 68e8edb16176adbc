// Stand-in for ScoreHolder (Minecraft 1.21.1): not the real code.
package net.minecraft.world.scores;

public interface ScoreHolder {
    String getScoreboardName();

}
