// Stand-in for the toolkit's Font: an immutable family, size and style, wrapping java.awt.Font
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import java.awt.image.BufferedImage;

public class Font {
    private static final java.awt.Graphics2D SCRATCH = scratch();

    private final String family;
    private final double size;
    private final FontStyle style;
    private final java.awt.Font awt;

    public Font(String family, double size, FontStyle style) {
        this.family = family;
        this.size = size;
        this.style = style;
        this.awt = new java.awt.Font(family, style.awtStyle, 1).deriveFont((float) size);
    }

    public Font(String family, double size, FontWeight weight) {
        this(family, size, weight.style());
    }

    public String family() {
        return family;
    }

    /** The family name. */
    public String name() {
        return family;
    }

    public String getFamily() {
        return family;
    }

    public double size() {
        return size;
    }

    public double getSize() {
        return size;
    }

    public FontStyle style() {
        return style;
    }

    public java.awt.Font toAwt() {
        return awt;
    }

    /** The java.awt metrics of this font, for antialiased text on screen. */
    public java.awt.FontMetrics awtMetrics() {
        synchronized (SCRATCH) {
            return SCRATCH.getFontMetrics(awt);
        }
    }

    private static java.awt.Graphics2D scratch() {
        java.awt.Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING,
                java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        return g;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Font that && that.family.equals(family) && that.size == size && that.style == style;
    }

    @Override
    public int hashCode() {
        return family.hashCode() * 31 + Double.hashCode(size) * 7 + style.hashCode();
    }

    @Override
    public String toString() {
        return family + " " + size + " " + style;
    }
}
