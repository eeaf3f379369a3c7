// Stand-in for the skins' AreaFills: fills the area under a line chart's polyline
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

import java.awt.Graphics2D;
import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Polygon;

public final class AreaFills {
    private AreaFills() {
    }

    /**
     * Fills between the polyline ({@code count} points of {@code xs}, {@code ys}) and the plot's
     * bottom edge, in the colour at {@code alpha} (0 to 255) at the fill's top edge {@code top} (a y),
     * fading out towards the bottom.
     */
    public static void fillUnder(Canvas canvas, Color colour, Rect plot, int[] xs, int[] ys, int count, int top, int alpha) {
        fillUnder(canvas.graphics(), colour, plot, xs, ys, count, top, alpha);
    }

    static void fillUnder(Graphics2D g, Color colour, Rect plot, int[] xs, int[] ys, int count, int top, int alpha) {
        int n = Math.min(count, Math.min(xs.length, ys.length));
        if (n < 2) {
            return;
        }
        Polygon area = new Polygon();
        int bottom = plot.y() + plot.height();
        area.addPoint(xs[0], bottom);
        for (int i = 0; i < n; i++) {
            area.addPoint(xs[i], ys[i]);
        }
        area.addPoint(xs[n - 1], bottom);
        Composite before = g.getComposite();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.clamp(alpha, 0, 255) / 255f));
        java.awt.Color solid = colour.toAwt();
        g.setPaint(new java.awt.GradientPaint(0, top, solid, 0, Math.max(top + 1, bottom),
                new java.awt.Color(solid.getRed(), solid.getGreen(), solid.getBlue(), 0)));
        g.fillPolygon(area);
        g.setComposite(before);
    }
}
