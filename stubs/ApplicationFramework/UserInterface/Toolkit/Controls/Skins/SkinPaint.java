// Stand-in for a part of the skins: the drawing the skin helpers share, on the Graphics2D of a paint context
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

/** Fills and strokes in the toolkit's colours; each skin helper below draws through these. */
final class SkinPaint {
    static final java.awt.Color FOCUS = new java.awt.Color(0x2F6FDE);

    private SkinPaint() {
    }

    static Graphics2D graphics(Painter<?> painter) {
        return painter.paintContext().graphics();
    }

    static void fill(Graphics2D g, Bounds r, int radius, java.awt.Paint paint) {
        g.setPaint(paint);
        if (radius <= 0) {
            g.fillRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        } else {
            g.fillRoundRect(r.getX(), r.getY(), r.getWidth(), r.getHeight(), radius * 2, radius * 2);
        }
    }

    static void stroke(Graphics2D g, Bounds r, int radius, java.awt.Paint paint, int width) {
        Stroke before = g.getStroke();
        g.setStroke(new BasicStroke(Math.max(1, width)));
        g.setPaint(paint);
        int inset = Math.max(1, width) / 2;
        int w = r.getWidth() - 2 * inset - 1;
        int h = r.getHeight() - 2 * inset - 1;
        if (radius <= 0) {
            g.drawRect(r.getX() + inset, r.getY() + inset, w, h);
        } else {
            g.drawRoundRect(r.getX() + inset, r.getY() + inset, w, h, radius * 2, radius * 2);
        }
        g.setStroke(before);
    }

    /** A focus ring {@code inset} pixels outside the bounds, {@code width} wide. */
    static void focusRing(Graphics2D g, Bounds r, int radius, int inset, int width) {
        Rect ring = new Rect(r.getX() - inset, r.getY() - inset, r.getWidth() + 2 * inset, r.getHeight() + 2 * inset);
        stroke(g, ring, radius + inset, FOCUS, width);
    }

    static Color colour(ThemeSheet sheet, ThemeKey<? extends Color> key) {
        Color value = sheet == null ? key.defaultValue() : sheet.get(key);
        return value == null ? new Color(0xFF808080) : value;
    }
}
