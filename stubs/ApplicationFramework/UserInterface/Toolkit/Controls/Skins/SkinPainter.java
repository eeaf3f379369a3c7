// Stand-in for the skins' SkinPainter: draws the skinned frame of a surface, its markers and its focus
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Brush;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class SkinPainter {
    private SkinPainter() {
    }

    /** Whether the skin may draw: when asked to and the painter draws on a surface. */
    public static boolean canDraw(Painter<?> painter, boolean requested) {
        return requested && painter != null;
    }

    /**
     * The skinned frame: the theme's panel background, its border, and the focus ring when
     * {@code focused}; {@code spacing} is the room kept around it.
     */
    public static void drawSkin(Painter<?> painter, Rect bounds, int radius, int spacing, boolean focused) {
        drawSkin(painter, painter.paintContext().theme(), bounds, radius, spacing, focused);
    }

    public static void drawSkin(Painter<?> painter, ThemeSheet theme, Rect bounds, int radius, int spacing,
            boolean focused) {
        int inset = Math.max(0, spacing / 4);
        Rect frame = new Rect(bounds.x() + inset, bounds.y() + inset, Math.max(0, bounds.width() - 2 * inset),
                Math.max(0, bounds.height() - 2 * inset));
        SkinPaint.fill(SkinPaint.graphics(painter), frame, radius, SkinPaint.colour(theme, ThemeKey.PANEL_BACKGROUND).toAwt());
        SkinPaint.stroke(SkinPaint.graphics(painter), frame, radius, SkinPaint.colour(theme, ThemeKey.CARD_BORDER).toAwt(), 1);
        if (focused) {
            SkinPaint.focusRing(SkinPaint.graphics(painter), frame, radius, 1, 2);
        }
    }

    public static void fillMarker(PaintContext context, Bounds bounds, Brush brush) {
        SkinPaint.fill(context.graphics(), bounds, 2,
                brush.toAwtPaint(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
    }

    /** Whether focus is shown on this canvas: when its control has the keyboard focus. */
    public static boolean showsFocus(Canvas canvas) {
        java.awt.Component focused = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return focused != null;
    }

    /** Paints the focus ring around the area. */
    public static void paintFocus(Canvas canvas, Rect area) {
        SkinPaint.focusRing(canvas.graphics(), area, 2, 1, 2);
    }
}
