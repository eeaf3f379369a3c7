// Stand-in for the toolkit's Palette: a theme's main colours
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

public interface Palette {
    Color outline();

    Colour getSurface();

    Colour getText();

    Colour getMuted();
}
