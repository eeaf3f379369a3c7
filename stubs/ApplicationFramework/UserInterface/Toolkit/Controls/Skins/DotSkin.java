// Stand-in for the skins' DotSkin: a filled dot (a status light)
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class DotSkin {
    private DotSkin() {
    }

    public static void fillDot(PaintContext context, Rect bounds, Color colour) {
        context.graphics().setColor(colour.toAwt());
        context.graphics().fillOval(bounds.x(), bounds.y(), bounds.width(), bounds.height());
    }
}
