// Stand-in for a helper of the toolkit's controls: fills a control's area with a colour from the theme
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;

import java.awt.Graphics2D;

final class StyleSupport {
    private StyleSupport() {
    }

    /** Fills {@code area} with the painted theme's value of {@code key}: an ARGB number or a paint. */
    static void fill(PaintContext context, ThemeKey<?> key, Rect area) {
        if (key == null) {
            return;
        }
        Graphics2D g = context.graphics();
        Object value = context.theme().get(key);
        java.awt.Paint paint = null;
        if (value instanceof Integer argb) {
            paint = new java.awt.Color(argb, true);
        } else if (value instanceof Paint p) {
            paint = p.toAwtPaint(area.x(), area.y(), area.width(), area.height());
        }
        if (paint != null) {
            java.awt.Paint before = g.getPaint();
            g.setPaint(paint);
            g.fillRect(area.x(), area.y(), area.width(), area.height());
            g.setPaint(before);
        }
    }
}
