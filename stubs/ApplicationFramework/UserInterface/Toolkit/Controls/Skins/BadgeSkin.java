// Stand-in for the skins' BadgeSkin: a small rounded badge in the accent colour
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;

public final class BadgeSkin {
    private BadgeSkin() {
    }

    public static void paintBadge(Canvas canvas, Rect bounds, int radius) {
        Color accent = SkinPaint.colour(canvas.paintContext().theme(), ThemeKey.ACCENT);
        SkinPaint.fill(canvas.graphics(), bounds, radius, accent.toAwt());
    }
}
