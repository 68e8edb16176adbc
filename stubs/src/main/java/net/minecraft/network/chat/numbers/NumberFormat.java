// Stand-in for NumberFormat (Minecraft 1.21.1): not the real code.
package net.minecraft.network.chat.numbers;

public interface NumberFormat {}
