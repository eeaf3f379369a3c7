// Stand-in for the toolkit's StateFill: the paint a surface is filled with while pressed
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;

public record StateFill(Paint pressedPaint) {
}
