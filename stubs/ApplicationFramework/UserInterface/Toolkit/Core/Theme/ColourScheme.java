// Stand-in for the toolkit's ColourScheme: the twelve colours of a theme, by position
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

public record ColourScheme(Colour background, Colour surface, Colour panel, Colour text, Colour secondaryText,
        Colour mutedText, Colour shade, Colour border, Colour divider, Colour selection, Colour highlight,
        Colour accent) {
}
