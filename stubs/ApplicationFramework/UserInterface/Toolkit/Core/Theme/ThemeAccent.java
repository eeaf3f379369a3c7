// Stand-in for the toolkit's ThemeAccent: a theme colour that also gives the shades derived from it
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PaintColor;

public class ThemeAccent extends PaintColor implements AccentColor {
    public ThemeAccent(int argb) {
        super(argb);
    }

    /** The colour itself. */
    public Color base() {
        return this;
    }

    /** A darker shade of the colour, for its outline. */
    public Color outline() {
        return ColorMath.darken(this, 0.25f);
    }

    @Override
    public Paint paint() {
        return this;
    }
}
