// Stand-in for the toolkit's MeterPalette: the colours of a meter from its left end through its middle to its right end
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record MeterPalette(Color left, Color middle, Color right) {
}
