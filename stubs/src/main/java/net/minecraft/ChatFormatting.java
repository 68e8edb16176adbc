// Stand-in for ChatFormatting (Minecraft 1.21.1): not the real code.
package net.minecraft;

public enum ChatFormatting { GOLD, GRAY, GREEN, RED }
