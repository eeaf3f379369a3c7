// Stand-in for the toolkit's FocusRing: the colour and width of the ring drawn around the focused control
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record FocusRing(Color color, int width) {
}
