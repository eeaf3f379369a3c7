// Stand-in for the toolkit's HighlightStyle: the colour a highlighted item is marked with
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record HighlightStyle(Color color) {
}
