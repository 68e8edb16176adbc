// Stand-in for Style (Minecraft 1.21.1): not the real code. Keeps colour, bold and italic only.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, false, false);
    private final TextColor color;
    private final boolean bold, italic;

    private Style(TextColor color, boolean bold, boolean italic) { this.color = color; this.bold = bold; this.italic = italic; }

    public TextColor getColor() { return color; }
    public boolean isBold() { return bold; }
    public boolean isItalic() { return italic; }

    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case RESET -> EMPTY;
            case BOLD -> new Style(color, true, italic);
            case ITALIC -> new Style(color, bold, true);
            default -> f.isColor() ? new Style(TextColor.fromLegacyFormat(f), bold, italic) : this;
        };
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) s = s.applyFormat(f);
        return s;
    }
}
