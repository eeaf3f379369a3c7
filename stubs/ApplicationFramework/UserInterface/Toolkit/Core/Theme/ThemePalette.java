// Stand-in for the toolkit's ThemePalette: a theme's main colours and the shades derived from them
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

public record ThemePalette(Colour base, Colour alt, Colour highlight, Colour shadow, Colour surface,
        Colour outline, Colour text, Colour muted, Colour low, Colour middle, Colour high) implements Palette {
    @Override
    public Colour getSurface() {
        return surface;
    }

    @Override
    public Colour getText() {
        return text;
    }

    @Override
    public Colour getMuted() {
        return muted;
    }
}
