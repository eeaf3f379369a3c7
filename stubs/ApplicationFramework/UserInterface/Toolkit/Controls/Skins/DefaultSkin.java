// Stand-in for the skins' DefaultSkin: the plain background and border of a control
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class DefaultSkin {
    private DefaultSkin() {
    }

    public static void paintBackground(Canvas canvas, Rect bounds) {
        SkinPaint.fill(canvas.graphics(), bounds, SkinMetrics.sizeFor(bounds),
                SkinPaint.colour(canvas.paintContext().theme(), ThemeKey.PANEL_BACKGROUND).toAwt());
    }

    public static void paintBorder(Canvas canvas, Rect bounds) {
        SkinPaint.stroke(canvas.graphics(), bounds, SkinMetrics.sizeFor(bounds),
                SkinPaint.colour(canvas.paintContext().theme(), ThemeKey.CARD_BORDER).toAwt(), SkinMetrics.borderInset());
    }
}
