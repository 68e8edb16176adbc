// Stand-in for the client Font (Minecraft 1.21.1 / NeoForge 21.1): not the real code; measures with an AWT font.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    private static final FontMetrics METRICS =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(AWT);
    public final int lineHeight = 9;

    /**
     * Widths come from a 9-point AWT sans-serif face, so they differ from the game's glyph
     * advances.
     */
    public int width(String text) { return text == null ? 0 : METRICS.stringWidth(text); }
    public int width(FormattedText text) { return width(text.getString()); }

    // Word wrap at spaces and newlines; a word wider than the line is cut.
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String all = text.getString();
        if (all.isEmpty()) return lines;
        for (String para : all.split("\n", -1)) {
            String line = "";
            for (String word : para.split(" ", -1)) {
                String test = line.isEmpty() ? word : line + " " + word;
                if (width(test) <= maxWidth) { line = test; continue; }
                // Every line gets Style.EMPTY, so the text's colours and styles are dropped; the
                // game's split keeps them.
                if (!line.isEmpty()) lines.add(FormattedCharSequence.forward(line, Style.EMPTY));
                while (word.length() > 1 && width(word) > maxWidth) {
                    int n = word.length() - 1;
                    while (n > 1 && width(word.substring(0, n)) > maxWidth) n--;
                    lines.add(FormattedCharSequence.forward(word.substring(0, n), Style.EMPTY));
                    word = word.substring(n);
                }
                line = word;
            }
            lines.add(FormattedCharSequence.forward(line, Style.EMPTY));
        }
        return lines;
    }

    static String plain(FormattedCharSequence seq) {
        StringBuilder sb = new StringBuilder();
        seq.accept((index, style, codePoint) -> { sb.appendCodePoint(codePoint); return true; });
        return sb.toString();
    }
}
