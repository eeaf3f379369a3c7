// Stand-in for the skins' PanelBackgrounds: a panel's background, with a raised edge when elevated
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class PanelBackgrounds {
    private PanelBackgrounds() {
    }

    public static void paint(Canvas canvas, Rect bounds, boolean elevated) {
        DefaultSkin.paintBackground(canvas, bounds);
        if (elevated) {
            DefaultSkin.paintBorder(canvas, bounds);
        }
    }
}
