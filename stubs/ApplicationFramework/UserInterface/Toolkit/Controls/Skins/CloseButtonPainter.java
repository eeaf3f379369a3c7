// Stand-in for the skins' CloseButtonPainter: a close button's cross
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

public final class CloseButtonPainter {
    private CloseButtonPainter() {
    }

    /** Draws a cross {@code inset} pixels inside the bounds. */
    public static void paint(PaintContext context, Rect bounds, int inset) {
        Graphics2D g = context.graphics();
        java.awt.Stroke before = g.getStroke();
        g.setStroke(new BasicStroke(1.5f));
        g.setColor(SkinPaint.colour(context.theme(), ThemeKey.FOREGROUND).toAwt());
        int x0 = bounds.x() + inset;
        int y0 = bounds.y() + inset;
        int x1 = bounds.x() + bounds.width() - inset;
        int y1 = bounds.y() + bounds.height() - inset;
        g.drawLine(x0, y0, x1, y1);
        g.drawLine(x0, y1, x1, y0);
        g.setStroke(before);
    }
}
