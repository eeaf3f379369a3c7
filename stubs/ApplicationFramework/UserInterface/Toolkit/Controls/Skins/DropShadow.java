// Stand-in for the skins' DropShadow: a soft shadow under a rounded shape, then the shape
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.PaintSurface;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

import java.awt.Graphics2D;

/**
 * @param opacity how dark the shadow is (0 to 1)
 * @param offset how far down the shadow falls, as a part of the shape's height
 * @param spread how far it spreads, as a part of the shape's height
 */
public record DropShadow(float opacity, float offset, float spread) {
    public void paintRoundRect(PaintSurface surface, Rect bounds, int radius, Color colour) {
        Graphics2D g = surface.paintContext().graphics();
        int dy = Math.round(bounds.height() * offset);
        int grow = Math.round(bounds.height() * spread);
        for (int i = grow; i > 0; i--) {
            int alpha = Math.round(255 * opacity * (grow - i + 1) / (grow + 1) / grow);
            g.setColor(new java.awt.Color(0, 0, 0, Math.clamp(alpha, 0, 255)));
            g.fillRoundRect(bounds.x() - i, bounds.y() - i + dy, bounds.width() + 2 * i, bounds.height() + 2 * i,
                    2 * (radius + i), 2 * (radius + i));
        }
        SkinPaint.fill(g, bounds, radius, colour.toAwt());
    }
}
