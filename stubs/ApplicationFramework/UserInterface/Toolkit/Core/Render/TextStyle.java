// Stand-in for the toolkit's TextStyle: a font (family, size and style) under the name its callers use, with the ink its text is drawn in, so that it also serves as the paint of that text
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class TextStyle extends FontSpec implements Paint {
    /** The ink of a style that names none: the light theme's text colour. */
    static final int DEFAULT_INK = 0xFF202124;

    private final int ink;

    public TextStyle(String family, double size, FontStyle style) {
        this(family, size, style, DEFAULT_INK);
    }

    public TextStyle(String family, double size, FontWeight weight) {
        this(family, size, weight.style(), DEFAULT_INK);
    }

    /** A style in the font drawn in the ARGB colour {@code ink}. */
    public TextStyle(String family, double size, FontStyle style, int ink) {
        super(family, size, style);
        this.ink = ink;
    }

    /** The style of {@code font} with its text drawn in {@code ink}. */
    public static TextStyle inked(Font font, Color ink) {
        return new TextStyle(font.family(), font.size(), font.style(), ink.argb());
    }

    /** The ARGB colour the text is drawn in. */
    public int argb() {
        return ink;
    }

    @Override
    public java.awt.Paint toAwtPaint(int x, int y, int width, int height) {
        return new java.awt.Color(ink, true);
    }
}
