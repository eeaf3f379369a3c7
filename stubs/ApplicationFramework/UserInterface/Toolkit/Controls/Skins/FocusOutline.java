// Stand-in for the skins' FocusOutline: the focus outline of a chart and of its highlighted cell
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.PaintCanvas;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

public final class FocusOutline {
    private FocusOutline() {
    }

    public static boolean shouldPaint(PaintCanvas canvas, boolean focused) {
        return focused;
    }

    public static void paintBorder(PaintCanvas canvas, Rect bounds) {
        SkinPaint.focusRing(canvas.paintContext().graphics(), bounds, 2, 0, 2);
    }

    /** Outlines the cell {@code inset} pixels inside it, {@code width} wide; filled when {@code solid}. */
    public static void paintCell(PaintCanvas canvas, Rect cell, int width, int inset, boolean solid) {
        Rect inner = new Rect(cell.x() + inset, cell.y() + inset, Math.max(0, cell.width() - 2 * inset),
                Math.max(0, cell.height() - 2 * inset));
        if (solid) {
            SkinPaint.fill(canvas.paintContext().graphics(), inner, 2, SkinPaint.FOCUS);
        } else {
            SkinPaint.stroke(canvas.paintContext().graphics(), inner, 2, SkinPaint.FOCUS, width);
        }
    }
}
