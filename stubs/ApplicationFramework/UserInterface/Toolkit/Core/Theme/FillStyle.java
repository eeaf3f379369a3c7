// Stand-in for the toolkit's FillStyle: the paint a surface is filled with
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;

public record FillStyle(Paint paint) {
}
