// Stand-in for the toolkit's ColorRamp: a theme's shades of one colour, from the main one
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record ColorRamp(Color primary, Color light, Color dark) {
}
