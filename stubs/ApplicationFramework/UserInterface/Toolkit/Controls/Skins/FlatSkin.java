// Stand-in for the skins' FlatSkin: a flat fill with small rounded corners
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public final class FlatSkin {
    public static final FlatSkin INSTANCE = new FlatSkin();

    private FlatSkin() {
    }

    public void paint(Painter<?> painter, Rect bounds, Color colour) {
        SkinPaint.fill(SkinPaint.graphics(painter), bounds, 2, colour.toAwt());
    }
}
