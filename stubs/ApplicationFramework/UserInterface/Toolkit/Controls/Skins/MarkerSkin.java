// Stand-in for the skins' MarkerSkin: a marker bar in the accent colour at a label's left edge
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class MarkerSkin {
    private MarkerSkin() {
    }

    /** A bar {@code width} pixels wide down the left edge. */
    public static void paint(Canvas canvas, Rect bounds, int width) {
        Rect bar = new Rect(bounds.x(), bounds.y(), Math.max(1, width), bounds.height());
        SkinPaint.fill(canvas.graphics(), bar, 0, SkinPaint.colour(canvas.paintContext().theme(), ThemeKey.ACCENT).toAwt());
    }
}
