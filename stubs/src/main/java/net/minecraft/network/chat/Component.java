// Stand-in for Component (Minecraft 1.21.1): not the real code.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent empty() { return literal(""); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null, null, new Object[0]); }
    static MutableComponent translatable(String key) { return translatable(key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, null, args); }
    static MutableComponent translatableWithFallback(String key, String fallback) { return translatableWithFallback(key, fallback, new Object[0]); }
    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) { return new MutableComponent(null, key, fallback, args); }
}
