// Stand-in for Component (Minecraft 1.21.1): not the real code.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
    Style getStyle();
    List<Component> getSiblings();
    String getContentsString();

    @Override default String getString() {
        StringBuilder sb = new StringBuilder(getContentsString());
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }

    default FormattedCharSequence getVisualOrderText() { return Language.getInstance().getVisualOrder(this); }

    static MutableComponent empty() { return literal(""); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null, null, new Object[0]); }
    static MutableComponent translatable(String key) { return translatable(key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, null, args); }
    static MutableComponent translatableWithFallback(String key, String fallback) { return translatableWithFallback(key, fallback, new Object[0]); }
    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) { return new MutableComponent(null, key, fallback, args); }
}
