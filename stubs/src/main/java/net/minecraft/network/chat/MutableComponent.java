// Stand-in for MutableComponent (Minecraft 1.21.1): not the real code.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String text, key, fallback;
    private final Object[] args;

    MutableComponent(String text, String key, String fallback, Object[] args) {
        this.text = text; this.key = key; this.fallback = fallback; this.args = args;
    }

    @Override public String getString() {
        if (key == null) return text;
        Language lang = Language.getInstance();
        return format(fallback == null ? lang.getOrDefault(key) : lang.getOrDefault(key, fallback));
    }

    private String format(String template) {
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(template);
        int pos = 0, next = 0;
        while (m.find()) {
            out.append(template, pos, m.start());
            pos = m.end();
            String type = m.group(2);
            if (type.equals("%") && m.group(0).equals("%%")) { out.append('%'); continue; }
            // This stub accepts %d as well as %s, while Minecraft's translation formatting accepts
            // only %s and shows the raw template for any other code.
            if (!type.equals("s") && !type.equals("d")) return template;
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return template;
            Object arg = args[index];
            out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        return out.append(template.substring(pos)).toString();
    }

    // Text is printed and drawn plain here, so the formats are not kept.
    public MutableComponent withStyle(ChatFormatting... f) { return this; }


    @Override public String toString() { return key == null ? "literal{" + text + "}" : "translation{key='" + key + "'}"; }
}
