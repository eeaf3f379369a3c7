// Stand-in for the toolkit's PaintCanvas: the canvas a renderer draws a control on, over a paint context
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;

/** A paint context of its own over the same pass: the same graphics and theme. */
public class PaintCanvas extends PaintContext {
    public PaintCanvas(PaintContext context) {
        super(context.graphics(), context.theme());
    }

    public TextMetrics textMeasurer() {
        return metrics();
    }

    /** The style side of the paint pass: its theme and text measuring. */
    public LayoutContext getStyle() {
        return environment();
    }

    /** Fills {@code area} with rounded corners of {@code radius}. */
    public void fillRoundRect(Rectangle area, int radius, Paint paint) {
        Graphics2D g = graphics();
        java.awt.Paint before = g.getPaint();
        g.setPaint(paint.toAwtPaint(area.x(), area.y(), area.width(), area.height()));
        g.fillRoundRect(area.x(), area.y(), area.width(), area.height(), 2 * radius, 2 * radius);
        g.setPaint(before);
    }

    /** Fills {@code area} with rounded corners of {@code radius}. */
    public void fillRoundRect(Rect area, int radius, Paint paint) {
        fillRoundRect((Rectangle) area, radius, paint);
    }

    /** Draws the outline of {@code area} with rounded corners of {@code radius}, {@code width} pixels wide. */
    public void strokeRoundRect(Rectangle area, int radius, Paint paint, int width) {
        Graphics2D g = graphics();
        java.awt.Paint paintBefore = g.getPaint();
        Stroke strokeBefore = g.getStroke();
        g.setPaint(paint.toAwtPaint(area.x(), area.y(), area.width(), area.height()));
        g.setStroke(new BasicStroke(width));
        g.drawRoundRect(area.x(), area.y(), Math.max(0, area.width() - 1), Math.max(0, area.height() - 1),
                2 * radius, 2 * radius);
        g.setPaint(paintBefore);
        g.setStroke(strokeBefore);
    }

    /** Fills {@code area}. */
    public void fillRect(Rectangle area, Paint paint) {
        fillRoundRect(area, 0, paint);
    }

    /** Draws a line {@code width} pixels wide. */
    public void drawLine(int x1, int y1, int x2, int y2, Paint paint, int width) {
        Graphics2D g = graphics();
        java.awt.Paint paintBefore = g.getPaint();
        Stroke strokeBefore = g.getStroke();
        g.setPaint(paint.toAwtPaint(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1) + 1, Math.abs(y2 - y1) + 1));
        g.setStroke(new BasicStroke(width));
        g.drawLine(x1, y1, x2, y2);
        g.setPaint(paintBefore);
        g.setStroke(strokeBefore);
    }

    /** Draws only inside {@code area} until the matching {@link #popClip()}. */
    public void pushClip(Rectangle area) {
        pushClip(new Rect(area.x(), area.y(), area.width(), area.height()));
    }
}
