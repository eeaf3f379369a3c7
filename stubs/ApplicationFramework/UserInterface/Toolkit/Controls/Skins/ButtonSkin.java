// Stand-in for the skins' ButtonSkin: a button's surface, darker while pressed, with a focus ring when focused
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class ButtonSkin {
    private ButtonSkin() {
    }

    public static void paint(Painter<?> painter, Rect bounds, boolean pressed, boolean focused) {
        Color base = SkinPaint.colour(painter.paintContext().theme(), ThemeKey.CARD_BACKGROUND);
        Color fill = pressed ? GradientStyle.shift(base, -0.15f) : base;
        SkinPaint.fill(SkinPaint.graphics(painter), bounds, 4, fill.toAwt());
        SkinPaint.stroke(SkinPaint.graphics(painter), bounds, 4,
                SkinPaint.colour(painter.paintContext().theme(), ThemeKey.CARD_BORDER).toAwt(), 1);
        if (focused) {
            SkinPaint.focusRing(SkinPaint.graphics(painter), bounds, 4, 1, 2);
        }
    }
}
