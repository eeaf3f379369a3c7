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

    public static void paintPanel(Canvas canvas, Rect bounds) {
        PanelBackgrounds.paint(canvas, bounds, true);
    }
}
