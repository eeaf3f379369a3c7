// Stand-in for the skins' FocusRing: the keyboard-focus ring painted around a focused control
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class FocusRing {
    private FocusRing() {
    }

    public static boolean shouldPaint(PaintContext context, boolean focused) {
        return focused;
    }

    public static void draw(PaintContext context, Rect bounds, int radius) {
        SkinPaint.focusRing(context.graphics(), bounds, radius, 1, 2);
    }

    public static void paint(PaintContext context, Rect bounds, int radius, int inset, boolean visible) {
        if (visible) {
            SkinPaint.focusRing(context.graphics(), bounds, radius, inset, 2);
        }
    }

    /** The same on a painter's drawing surface. */
    public static void paint(Painter<?> painter, Rect bounds, int radius, int inset, boolean visible) {
        paint(painter.paintContext(), bounds, radius, inset, visible);
    }
}
