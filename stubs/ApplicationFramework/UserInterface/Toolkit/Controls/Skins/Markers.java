// Stand-in for the skins' Markers: small marks in rows (dots)
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class Markers {
    private Markers() {
    }

    public static void fillDot(Canvas canvas, Rect bounds, Color colour) {
        canvas.graphics().setColor(colour.toAwt());
        canvas.graphics().fillOval(bounds.x(), bounds.y(), bounds.width(), bounds.height());
    }
}
