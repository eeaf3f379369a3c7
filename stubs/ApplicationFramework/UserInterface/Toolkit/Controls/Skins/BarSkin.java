// Stand-in for the skins' BarSkin: a gauge bar in a table cell, lighter at the top and darker at the bottom
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientDirection;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.LinearGradient;

/**
 * @param highlight how much lighter the top edge is (0 to 1)
 * @param shade how much darker the bottom edge is (0 to 1)
 * @param track how strong the empty track behind the bar is (0 to 1)
 */
public record BarSkin(float highlight, float shade, float track) {
    /** Paints the bar over the whole bounds, with corners of half the height. */
    public void paint(CellPaintContext context, Bounds bounds, int height, Color colour) {
        Color top = GradientStyle.shift(colour, highlight);
        Color bottom = GradientStyle.shift(colour, -shade);
        context.fillRounded(bounds, Math.max(0, height / 2), GradientStyle.shift(colour, track));
        context.fillGradient(bounds, new LinearGradient(top, bottom, GradientDirection.VERTICAL));
    }
}
