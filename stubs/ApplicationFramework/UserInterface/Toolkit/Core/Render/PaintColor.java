// Stand-in for the toolkit's PaintColor: a colour (the same as Color, under the name its callers use)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class PaintColor extends Color {
    /** A colour from packed 0xAARRGGBB bits. */
    public PaintColor(int argb) {
        super(argb);
    }

    public static PaintColor rgba(int red, int green, int blue, int alpha) {
        return new PaintColor(pack(red, green, blue, alpha));
    }
}
