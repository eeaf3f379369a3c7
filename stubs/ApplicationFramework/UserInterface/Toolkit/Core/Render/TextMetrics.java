// Stand-in for the toolkit's TextMetrics: measures and wraps text through java.awt.FontMetrics (the most specific of the measurers, usable as any of them)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import java.util.ArrayList;
import java.util.List;

public class TextMetrics extends TextMeasurer {
    public int height(Font font) {
        return lineHeight(font);
    }

    /** {@link #lineHeight(Font)}, under the name the row skins use. */
    public int a(TextStyle style) {
        return lineHeight(style);
    }

    /** {@link #ascent(Font)}, under the name the row skins use. */
    public int b(TextStyle style) {
        return ascent(style);
    }

    /** The height a line of this font needs. */
    public int measure(Font font) {
        return lineHeight(font);
    }

    /**
     * Breaks chars[offset, offset + length) into lines no wider than width, breaking at spaces
     * where it can, and keeping at most maxChars characters.
     */
    public TextLayout layout(Font font, char[] chars, int offset, int length, int width, int maxChars) {
        java.awt.FontMetrics fm = font.awtMetrics();
        String text = new String(chars, offset, Math.min(length, Math.max(0, maxChars)));
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String rest = paragraph;
            while (fm.stringWidth(rest) > width && rest.length() > 1) {
                int cut = rest.length();
                while (cut > 1 && fm.stringWidth(rest.substring(0, cut)) > width) {
                    cut--;
                }
                int space = rest.lastIndexOf(' ', cut);
                int end = space > 0 ? space : cut;
                lines.add(rest.substring(0, end));
                rest = rest.substring(space > 0 ? end + 1 : end);
            }
            lines.add(rest);
        }
        return new TextLayout(lines, fm.getHeight(), fm.getAscent());
    }
}
