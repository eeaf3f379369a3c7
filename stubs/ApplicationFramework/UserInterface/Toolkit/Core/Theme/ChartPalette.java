// Stand-in for the toolkit's ChartPalette: the colours of a chart's series
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record ChartPalette(Color primary, Color secondary, Color tertiary) {
}
