// Stand-in for the toolkit's AccentColor: a theme's accent, as the paint it is drawn with
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;

public interface AccentColor {
    Paint paint();
}
