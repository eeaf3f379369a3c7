// Stand-in for the skins' CardPainter: a card's rounded surface, with a border when framed
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;

public final class CardPainter {
    private CardPainter() {
    }

    public static void paint(PaintContext context, Rectangle area, Paint surface, boolean framed) {
        Rect r = new Rect(area.x(), area.y(), area.width(), area.height());
        SkinPaint.fill(context.graphics(), r, 6, surface.toAwtPaint(r.x(), r.y(), r.width(), r.height()));
        if (framed) {
            SkinPaint.stroke(context.graphics(), r, 6, SkinPaint.colour(context.theme(), ThemeKey.CARD_BORDER).toAwt(), 1);
        }
    }
}
