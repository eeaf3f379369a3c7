// Stand-in for the toolkit's ScorePalette: the colours for low, middle and high scores
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record ScorePalette(Color lowColor, Color midColor, Color highColor) {
}
