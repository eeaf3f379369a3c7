// Stand-in for the skins' PillSkin: a pill shape (rounded ends) in a colour
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class PillSkin {
    private PillSkin() {
    }

    public static void paintPill(Canvas canvas, Rect bounds, Color colour) {
        SkinPaint.fill(canvas.graphics(), bounds, bounds.height() / 2, colour.toAwt());
    }
}
