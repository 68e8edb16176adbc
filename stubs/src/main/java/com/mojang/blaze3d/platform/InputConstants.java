// Stand-in for Mojang's InputConstants (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import org.lwjgl.glfw.GLFW;

public class InputConstants {
    public static final int KEY_B = GLFW.GLFW_KEY_B, KEY_ESCAPE = GLFW.GLFW_KEY_ESCAPE, KEY_F5 = GLFW.GLFW_KEY_F5;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    public enum Type {
        KEYSYM, SCANCODE;
        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int value) { return keys.computeIfAbsent(value, v -> new Key(this, v)); }
    }

    /**
     * Keys here carry no name or display text, unlike the game's keys.
     */
    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) { this.type = type; this.value = value; }
        public Type getType() { return type; }
        public int getValue() { return value; }
    }
}
