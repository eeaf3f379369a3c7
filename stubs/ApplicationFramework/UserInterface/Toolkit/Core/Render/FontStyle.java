// Stand-in for the toolkit's FontStyle: the style of a font (plain, bold, italic or both), optionally with the
// family, size and width that a theme's font styles carry
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public final class FontStyle {
    public static final FontStyle PLAIN = new FontStyle(java.awt.Font.PLAIN, "PLAIN");
    public static final FontStyle REGULAR = new FontStyle(java.awt.Font.PLAIN, "REGULAR");
    public static final FontStyle DEFAULT = new FontStyle(java.awt.Font.PLAIN, "DEFAULT");
    public static final FontStyle BOLD = new FontStyle(java.awt.Font.BOLD, "BOLD");
    public static final FontStyle ITALIC = new FontStyle(java.awt.Font.ITALIC, "ITALIC");
    public static final FontStyle BOLD_ITALIC = new FontStyle(java.awt.Font.BOLD | java.awt.Font.ITALIC, "BOLD_ITALIC");

    final int awtStyle;
    private final String name;
    private final String family;
    private final double size;
    private final FontWidth width;

    private FontStyle(int awtStyle, String name) {
        this.awtStyle = awtStyle;
        this.name = name;
        this.family = null;
        this.size = 0;
        this.width = FontWidth.REGULAR;
    }

    /** A theme's font style: a plain face of the family at the size, in the given width. */
    public FontStyle(String family, double size, FontWidth width) {
        this.awtStyle = java.awt.Font.PLAIN;
        this.name = width == FontWidth.CONDENSED ? "CONDENSED" : "REGULAR";
        this.family = family;
        this.size = size;
        this.width = width;
    }

    /** The family, or null for a plain style constant. */
    public String family() {
        return family;
    }

    /** The size in points, or 0 for a plain style constant. */
    public double size() {
        return size;
    }

    public FontWidth width() {
        return width;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontStyle that && that.awtStyle == awtStyle && that.size == size
                && java.util.Objects.equals(that.family, family) && that.width == width;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(awtStyle, family, size, width);
    }

    @Override
    public String toString() {
        return family == null ? name : family + " " + size + " " + name;
    }
}
