// Stand-in for the skins' ControlBorders: fills a control's area with rounded corners
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;

public final class ControlBorders {
    private ControlBorders() {
    }

    /** Fills the area with the paint, corners of the radius. */
    public static void a(Painter<?> painter, Rect area, int radius, Paint paint) {
        SkinPaint.fill(SkinPaint.graphics(painter), area, radius, paint.toAwtPaint(area.x(), area.y(), area.width(), area.height()));
    }
}
