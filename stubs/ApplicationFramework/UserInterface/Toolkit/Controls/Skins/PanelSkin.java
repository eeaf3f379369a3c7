// Stand-in for the skins' PanelSkin: a panel's background and frame
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintCanvas;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;

public final class PanelSkin {
    private PanelSkin() {
    }

    public static void paintBackground(PaintCanvas canvas, Rect bounds) {
        SkinPaint.fill(canvas.paintContext().graphics(), bounds, SkinMetrics.sizeFor(bounds),
                SkinPaint.colour(canvas.paintContext().theme(), ThemeKey.PANEL_BACKGROUND).toAwt());
    }

    /** Fills the panel's rounded background in the colour, with a highlight ring when {@code highlighted}. */
    public static void paint(ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext context,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle bounds,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.Color fill, boolean highlighted) {
        Rect r = new Rect(bounds.x(), bounds.y(), bounds.width(), bounds.height());
        SkinPaint.fill(context.graphics(), r, SkinMetrics.sizeFor(r), fill.toAwt());
        if (highlighted) {
            SkinPaint.focusRing(context.graphics(), r, SkinMetrics.sizeFor(r), 1, 2);
        }
    }

    public static void paintPanel(Canvas canvas, Rect bounds) {
        PanelBackgrounds.paint(canvas, bounds, true);
    }
}
