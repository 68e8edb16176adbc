// Stand-in for Score (Minecraft 1.21.1): not the real code.
package net.minecraft.world.scores;

public class Score implements ReadOnlyScoreInfo {
    private int value;

    @Override public int value() { return value; }
    public void value(int value) { this.value = value; }
}
