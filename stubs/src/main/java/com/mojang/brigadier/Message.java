// Stand-in for brigadier's Message (Minecraft 1.21.1): not the real code.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
