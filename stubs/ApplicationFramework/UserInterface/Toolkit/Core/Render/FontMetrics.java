// Stand-in for the toolkit's FontMetrics: measures fonts and text through java.awt.FontMetrics
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class FontMetrics {
    public int ascent(Font font) {
        return font.awtMetrics().getAscent();
    }

    public int getAscent(Font font) {
        return ascent(font);
    }

    public int baseline(Font font) {
        return ascent(font);
    }

    /** Ascent, descent and leading: the distance from one baseline to the next. */
    public int lineHeight(Font font) {
        return font.awtMetrics().getHeight();
    }

    public int getLineHeight(Font font) {
        return lineHeight(font);
    }

    public int getHeight(Font font) {
        return lineHeight(font);
    }

    public int charsWidth(Font font, char[] chars, int offset, int length) {
        return font.awtMetrics().charsWidth(chars, offset, length);
    }

}
