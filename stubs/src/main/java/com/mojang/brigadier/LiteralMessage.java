// Stand-in for brigadier's LiteralMessage (Minecraft 1.21.1): not the real code.
package com.mojang.brigadier;

public class LiteralMessage implements Message {
    private final String string;

    public LiteralMessage(String string) { this.string = string; }
    @Override public String getString() { return string; }
    @Override public String toString() { return string; }
}
