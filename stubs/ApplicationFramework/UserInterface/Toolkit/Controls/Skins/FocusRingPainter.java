// Stand-in for the skins' FocusRingPainter: paints the keyboard-focus ring
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class FocusRingPainter {
    private FocusRingPainter() {
    }

    public static void paint(PaintContext context, Rect bounds, int radius, int inset, boolean visible) {
        FocusRing.paint(context, bounds, radius, inset, visible);
    }
}
