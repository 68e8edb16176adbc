// Stand-in for Style (Minecraft 1.21.1): not the real code. Text is drawn plain, so no style is kept.
package net.minecraft.network.chat;

public final class Style {
    public static final Style EMPTY = new Style();

    private Style() {}
}
