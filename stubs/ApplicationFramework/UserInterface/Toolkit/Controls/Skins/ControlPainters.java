// Stand-in for the skins' ControlPainters: a control's focus outline and its themed border
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeBorder;

public final class ControlPainters {
    private ControlPainters() {
    }

    /** The focus outline just inside the area. */
    public static void a(Painter<?> painter, Rect area) {
        SkinPaint.stroke(SkinPaint.graphics(painter), area, 0, SkinPaint.FOCUS, 1);
    }

    /** The border, in its colour and width. */
    public static void a(Painter<?> painter, Rect area, ThemeBorder border) {
        SkinPaint.stroke(SkinPaint.graphics(painter), area, 0, border.color().toAwt(), border.width());
    }
}
