// Stand-in for the toolkit's Color: an immutable sRGB colour with alpha, wrapping java.awt.Color
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class Color implements Fill, Brush, RgbColor {
    private final java.awt.Color awt;

    /** A colour from packed 0xAARRGGBB bits. */
    public Color(int argb) {
        this.awt = new java.awt.Color(argb, true);
    }

    public static Color rgb(int red, int green, int blue) {
        return rgba(red, green, blue, 255);
    }

    public static Color rgba(int red, int green, int blue, int alpha) {
        return new Color(pack(red, green, blue, alpha));
    }

    public static Color of(int red, int green, int blue, int alpha) {
        return rgba(red, green, blue, alpha);
    }

    static int pack(int red, int green, int blue, int alpha) {
        return (Math.clamp(alpha, 0, 255) << 24) | (Math.clamp(red, 0, 255) << 16)
                | (Math.clamp(green, 0, 255) << 8) | Math.clamp(blue, 0, 255);
    }

    @Override
    public int red() {
        return awt.getRed();
    }

    @Override
    public int green() {
        return awt.getGreen();
    }

    @Override
    public int blue() {
        return awt.getBlue();
    }

    @Override
    public int alpha() {
        return awt.getAlpha();
    }

    public int getRed() {
        return red();
    }

    public int getGreen() {
        return green();
    }

    public int getBlue() {
        return blue();
    }

    /** The packed 0xAARRGGBB bits. */
    public int argb() {
        return awt.getRGB();
    }

    public java.awt.Color toAwt() {
        return awt;
    }

    @Override
    public java.awt.Paint toAwtPaint(int x, int y, int width, int height) {
        return awt;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Color that && that.argb() == argb();
    }

    @Override
    public int hashCode() {
        return argb();
    }

    @Override
    public String toString() {
        return String.format("#%08X", argb());
    }
}
