// Stand-in for FormattedCharSink (Minecraft 1.21.1): not the real code.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    boolean accept(int index, Style style, int codePoint);
}
