// Stand-in for the toolkit's Colour: a colour (the same as Color and PaintColor, under the name its callers use; a Colour is a PaintColor)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class Colour extends PaintColor {
    /** A colour from packed 0xAARRGGBB bits. */
    public Colour(int argb) {
        super(argb);
    }
}
