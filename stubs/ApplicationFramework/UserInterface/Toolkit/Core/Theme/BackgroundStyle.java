// Stand-in for the toolkit's BackgroundStyle: the colour a cell or panel background is filled with
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record BackgroundStyle(Color color) {
}
