// Stand-in for the skins' AvatarPainter: a coloured tile with a person's initials, the colour taken from the name
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public final class AvatarPainter {
    private AvatarPainter() {
    }

    public static Color colorFor(String name) {
        return MonogramSkin.colorFor(name);
    }

    public static String initials(String name) {
        return MonogramSkin.initials(name);
    }

    public static Color textColor() {
        return MonogramSkin.textColor();
    }

    public static void fillTile(PaintContext context, Rect bounds, Color colour) {
        context.graphics().setColor(colour.toAwt());
        int arc = Math.min(bounds.width(), bounds.height()) / 3;
        context.graphics().fillRoundRect(bounds.x(), bounds.y(), bounds.width(), bounds.height(), arc, arc);
    }
}
