// Stand-in for the toolkit's Colour: a colour (the same as Color, under the name its callers use)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class Colour extends Color {
    /** A colour from packed 0xAARRGGBB bits. */
    public Colour(int argb) {
        super(argb);
    }
}
