// Stand-in for the skins' AreaFillSkin: fills the area under a line chart's polyline
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.PaintCanvas;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public final class AreaFillSkin {
    private AreaFillSkin() {
    }

    /** See {@link AreaFills#fillUnder}. */
    public static void fill(PaintCanvas canvas, Color colour, Rect plot, int[] xs, int[] ys, int count, int from, int alpha) {
        AreaFills.fillUnder(canvas.paintContext().graphics(), colour, plot, xs, ys, count, from, alpha);
    }
}
