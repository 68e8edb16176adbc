// Stand-in for Score (Minecraft 1.21.1): not the real code.
package net.minecraft.world.scores;

import net.minecraft.network.chat.numbers.NumberFormat;

public class Score implements ReadOnlyScoreInfo {
    private int value;

    @Override public int value() { return value; }
    public void value(int value) { this.value = value; }
    @Override public boolean isLocked() { return false; }
    @Override public NumberFormat numberFormat() { return null; }
}
