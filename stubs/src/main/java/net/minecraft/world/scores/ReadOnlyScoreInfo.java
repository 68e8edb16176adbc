// Stand-in for ReadOnlyScoreInfo (Minecraft 1.21.1): not the real code.
package net.minecraft.world.scores;

import net.minecraft.network.chat.numbers.NumberFormat;

public interface ReadOnlyScoreInfo {
    int value();
    boolean isLocked();
    NumberFormat numberFormat();
}
