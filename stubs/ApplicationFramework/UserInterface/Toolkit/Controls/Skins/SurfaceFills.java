// Stand-in for the skins' SurfaceFills: the surface colour of rows and cards, and filling with it
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class SurfaceFills {
    private SurfaceFills() {
    }

    public static Color surface(ThemeSheet theme) {
        return SkinPaint.colour(theme, ThemeKey.CARD_BACKGROUND);
    }

    public static void fill(Canvas canvas, Rect bounds, int radius, Color colour) {
        SkinPaint.fill(canvas.graphics(), bounds, radius, colour.toAwt());
    }
}
