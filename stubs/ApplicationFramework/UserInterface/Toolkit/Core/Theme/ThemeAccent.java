// Stand-in for the toolkit's ThemeAccent: a theme colour that also gives the shades derived from it (the most
// specific colour type: theme colours are made of it so that they can be read as Color, Colour, PaintColor,
// AccentColor or HighlightStyle)
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PaintColor;

public class ThemeAccent extends ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour implements AccentColor, HighlightStyle,
        SurfaceStyle {
    public ThemeAccent(int argb) {
        super(argb);
    }

    /** The colour as one 0xAARRGGBB number. */
    public int intValue() {
        return argb();
    }

    /** The colour itself. */
    public Color base() {
        return this;
    }

    /** As a surface: filled with the colour, lighter when hovered, darker when pressed, with a darker shade. */
    @Override
    public ControlTones tones() {
        return new ControlTones(this, ColorMath.lighten(this, 0.1f), ColorMath.darken(this, 0.1f),
                ColorMath.darken(this, 0.25f));
    }

    /** A darker shade of the colour, for its outline. */
    public Color outline() {
        return ColorMath.darken(this, 0.25f);
    }

    /** As a highlight style: the colour itself. */
    @Override
    public Color color() {
        return this;
    }

    @Override
    public Paint paint() {
        return this;
    }
}
