// Stand-in for the skins' RowSkin: a list row's background, in the selection colour when selected, lighter when hovered
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class RowSkin {
    private RowSkin() {
    }

    public static void paint(Canvas canvas, Rect bounds, boolean selected, boolean hovered) {
        ThemeSheet theme = canvas.paintContext().theme();
        if (selected) {
            SkinPaint.fill(canvas.graphics(), bounds, 4, SkinPaint.colour(theme, ThemeKey.ACCENT).toAwt());
        } else if (hovered) {
            Color base = SkinPaint.colour(theme, ThemeKey.ACCENT);
            SkinPaint.fill(canvas.graphics(), bounds, 4, Color.rgba(base.red(), base.green(), base.blue(), 40).toAwt());
        }
    }
}
