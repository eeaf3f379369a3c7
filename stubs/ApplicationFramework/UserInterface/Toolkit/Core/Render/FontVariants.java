// Stand-in for the toolkit's FontVariants: derives styled and sized variants of a base font, keeping each it made
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontVariants {
    private final Font base;
    private final Map<List<Object>, Font> made = new HashMap<>();

    public FontVariants(Font base) {
        this.base = base;
    }

    /**
     * The base font in the given style and size. The style may be a FontStyle, a FontWeight, java.awt style
     * bits (1 bold, 2 italic) or any value whose name says BOLD and/or ITALIC; a size of 0 or less keeps
     * the base size.
     */
    public Font derive(Object style, Number size) {
        return made.computeIfAbsent(List.of(String.valueOf(style), size == null ? 0 : size),
                k -> derived(base, style, size));
    }

    static Font derived(Font base, Object style, Number size) {
        double points = size == null || size.doubleValue() <= 0 ? base.size() : size.doubleValue();
        return new RenderFont(base.family(), points, styleOf(style, base.style()));
    }

    /** The base font in the weight and slant given (a weight or slant may be an enum, a name, a number or a flag). */
    public Font variant(Object weight, Object slant) {
        boolean bold = styleOf(weight, FontStyle.PLAIN) == FontStyle.BOLD || heavy(weight);
        boolean italic = slant instanceof Boolean b ? b
                : slant instanceof Number n ? n.intValue() != 0 : styleOf(slant, FontStyle.PLAIN) == FontStyle.ITALIC;
        FontStyle style = bold && italic ? FontStyle.BOLD_ITALIC : bold ? FontStyle.BOLD : italic ? FontStyle.ITALIC : FontStyle.PLAIN;
        return derive(style, 0);
    }

    private static boolean heavy(Object weight) {
        return weight instanceof Boolean b ? b : weight instanceof Number n && n.intValue() >= 600;
    }

    static FontStyle styleOf(Object style, FontStyle fallback) {
        if (style instanceof FontStyle s) {
            return s;
        }
        if (style instanceof FontWeight w) {
            return w.style();
        }
        if (style instanceof Integer bits) {
            boolean bold = (bits & java.awt.Font.BOLD) != 0;
            boolean italic = (bits & java.awt.Font.ITALIC) != 0;
            return bold && italic ? FontStyle.BOLD_ITALIC : bold ? FontStyle.BOLD : italic ? FontStyle.ITALIC : FontStyle.PLAIN;
        }
        if (style == null) {
            return fallback;
        }
        String name = style.toString().toUpperCase(java.util.Locale.ROOT);
        boolean bold = name.contains("BOLD") || name.contains("STRONG");
        boolean italic = name.contains("ITALIC") || name.contains("OBLIQUE");
        return bold && italic ? FontStyle.BOLD_ITALIC : bold ? FontStyle.BOLD : italic ? FontStyle.ITALIC : FontStyle.PLAIN;
    }
}
