// Stand-in for the skins' SkinUtils: clipping helpers for control painters
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

public final class SkinUtils {
    private SkinUtils() {
    }

    /** Narrows the painter's clip to the area; the painter's popClip restores it. */
    public static void pushClip(ControlPainter<?> painter, Rect area) {
        painter.paintContext().pushClip(area, 0);
    }
}
