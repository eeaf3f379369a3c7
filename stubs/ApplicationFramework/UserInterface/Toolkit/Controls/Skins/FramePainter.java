// Stand-in for the skins' FramePainter: a frame around an area, in the theme's border colour or the focus colour
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class FramePainter {
    private FramePainter() {
    }

    /** @param highlighted frames in the focus colour instead of the border colour */
    public static void paintFrame(Canvas canvas, Rect bounds, Integer radius, int width, boolean highlighted) {
        java.awt.Paint paint = highlighted ? SkinPaint.FOCUS
                : SkinPaint.colour(canvas.paintContext().theme(), ThemeKey.CARD_BORDER).toAwt();
        SkinPaint.stroke(canvas.graphics(), bounds, radius == null ? 0 : radius, paint, width);
    }
}
