// Stand-in for FormattedText (Minecraft 1.21.1): not the real code.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
