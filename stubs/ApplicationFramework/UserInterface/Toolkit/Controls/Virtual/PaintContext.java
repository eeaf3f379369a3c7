// Stand-in for the virtual controls' PaintContext: the cell a custom cell painter paints (a cell paint context)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.awt.Graphics2D;

/** A {@link CellPaintContext} handed to the painters of custom cells. */
public class PaintContext extends CellPaintContext {
    PaintContext(Graphics2D graphics, long row, long column, Rect bounds, String text, boolean selected,
            boolean focused, boolean enabled, Font font, Color foreground, ThemeSheet sheet, int padding) {
        super(graphics, row, column, bounds, text, selected, focused, enabled, font, foreground, sheet, padding);
    }
}
