// Stand-in for the toolkit's ThemeBorder: the colour and width of a theme's border
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record ThemeBorder(Color color, int width) {
}
