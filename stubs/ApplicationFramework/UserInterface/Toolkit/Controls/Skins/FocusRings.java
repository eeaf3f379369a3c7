// Stand-in for the skins' FocusRings: the keyboard-focus ring painted around a focused control
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class FocusRings {
    private FocusRings() {
    }

    /** Whether a ring shows: when the control is focused. */
    public static boolean isVisible(Canvas canvas, boolean focused) {
        return focused;
    }

    public static boolean isFocusVisible(Canvas canvas, boolean focused) {
        return isVisible(canvas, focused);
    }

    /**
     * @param radius the corner radius of the control
     * @param inset how far outside the bounds the ring runs
     */
    public static void paint(Canvas canvas, Rect bounds, int radius, int inset, boolean visible) {
        if (visible) {
            SkinPaint.focusRing(canvas.graphics(), bounds, radius, inset, 2);
        }
    }

    public static void draw(Canvas canvas, Rect bounds, Integer radius, int inset, boolean visible) {
        paint(canvas, bounds, radius == null ? 0 : radius, inset, visible);
    }
}
