// Stand-in for the toolkit's ControlPalette: the background and foreground colours of a control
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record ControlPalette(Color background, Color foreground) {
}
