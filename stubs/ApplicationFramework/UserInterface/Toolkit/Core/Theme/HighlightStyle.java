// Stand-in for the toolkit's HighlightStyle: the colour a highlighted item is marked with, and the colour of its edge strip
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public interface HighlightStyle {
    Color color();

    /** The colour of the strip along a highlighted edge: the highlight, a little darker. */
    default Color stripColor() {
        return ColorMath.darken(color(), 0.2f);
    }
}
